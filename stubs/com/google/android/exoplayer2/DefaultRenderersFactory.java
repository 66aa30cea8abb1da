// Stand-in for ExoPlayer, which is not served here: only the members this app calls.
package com.google.android.exoplayer2;

import android.content.Context;

/** Would build the video and audio renderers; the stand-in renders nothing. */
public class DefaultRenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
