// Stand-in for ExoPlayer, which is not served here: only the members this app calls.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/** An HLS stream whose playlist is at a URI; the stand-in player reads nothing from it. */
public final class HlsMediaSource implements MediaSource {

    public static final class Factory {

        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public HlsMediaSource createMediaSource(Uri uri, Handler eventHandler) {
            // The URI and the handler are not kept, whereas ExoPlayer's source keeps the playlist
            // URI to load from.
            return new HlsMediaSource();
        }
    }
}
