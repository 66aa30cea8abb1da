// Stand-in for ExoPlayer, which is not served here: only the members this app calls.
package com.google.android.exoplayer2;

/** Would decide how much media to buffer; the stand-in buffers nothing. */
public class DefaultLoadControl {
}
