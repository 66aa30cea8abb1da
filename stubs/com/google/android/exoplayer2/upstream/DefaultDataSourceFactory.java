// Stand-in for ExoPlayer, which is not served here: only the members this app calls.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Would make data sources for any URI scheme; the stand-in player reads no data, so it makes none. */
public final class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter listener) {
    }

    @Override
    public DataSource createDataSource() {
        // ExoPlayer's factory returns a DefaultDataSource here instead of throwing.
        throw new UnsupportedOperationException("The ExoPlayer stand-in reads no media data");
    }
}
