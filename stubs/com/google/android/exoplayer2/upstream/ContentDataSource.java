// Stand-in for ExoPlayer, which is not served here: only the members this app calls.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Reads media from a content: URI. */
public class ContentDataSource implements DataSource {

    public ContentDataSource(Context context) {
    }
}
