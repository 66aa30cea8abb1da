// Stand-in for ExoPlayer, which is not served here: only the members this app calls.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.upstream.DataSource;

/** A media file (such as MP4) at a URI; the stand-in player reads nothing from it. */
public final class ExtractorMediaSource implements MediaSource {

    public static final class Factory {

        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public ExtractorMediaSource createMediaSource(Uri uri, Handler eventHandler) {
            // The URI and the handler are not kept, whereas ExoPlayer's source keeps the URI to
            // load from.
            return new ExtractorMediaSource();
        }
    }
}
