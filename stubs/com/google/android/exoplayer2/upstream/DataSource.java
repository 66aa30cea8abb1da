// Stand-in for ExoPlayer, which is not served here: only the members this app calls.
package com.google.android.exoplayer2.upstream;

/** A source of media data. The stand-in player reads none. */
public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }
}
