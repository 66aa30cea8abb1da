// Stand-in for ExoPlayer, which is not served here: only the members this app calls.
package com.google.android.exoplayer2.source;

/** Plays the wrapped media source over and over. */
public final class LoopingMediaSource implements MediaSource {

    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }
}
