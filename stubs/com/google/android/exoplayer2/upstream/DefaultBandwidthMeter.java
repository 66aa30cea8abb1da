// Stand-in for ExoPlayer, which is not served here: only the members this app calls.
package com.google.android.exoplayer2.upstream;

/** Would measure the bandwidth while media loads; the stand-in loads none. */
public class DefaultBandwidthMeter {
}
