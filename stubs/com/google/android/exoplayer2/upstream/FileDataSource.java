// Stand-in for ExoPlayer, which is not served here: only the members this app calls.
package com.google.android.exoplayer2.upstream;

/** Reads media from a local file. */
public class FileDataSource implements DataSource {
}
