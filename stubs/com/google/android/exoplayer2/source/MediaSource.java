// Stand-in for ExoPlayer, which is not served here: only the members this app calls.
package com.google.android.exoplayer2.source;

/** Media that a player can be prepared with. */
public interface MediaSource {
}
