// Stand-in for ExoPlayer, which is not served here: only the members this app calls.
package com.google.android.exoplayer2.upstream;

/** Would make HTTP data sources; the stand-in player reads no data, so it makes none. */
public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

    public DefaultHttpDataSourceFactory(String userAgent) {
    }

    @Override
    public DataSource createDataSource() {
        // ExoPlayer's factory returns a DefaultHttpDataSource here instead of throwing.
        throw new UnsupportedOperationException("The ExoPlayer stand-in reads no media data");
    }
}
