// Stand-in for ExoPlayer, which is not served here: only the members this app calls.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import java.io.IOException;

/** Reads media from a raw resource of the app, named by a rawresource:///<resource id> URI. */
public class RawResourceDataSource implements DataSource {

    private final Resources resources;
    private Uri uri;

    public RawResourceDataSource(Context context) {
        this.resources = context.getResources();
    }

    public static Uri buildRawResourceUri(int rawResourceId) {
        return Uri.parse("rawresource:///" + rawResourceId);
    }

    /** Checks that the resource exists and returns its length in bytes (-1 when unknown). */
    public long open(DataSpec dataSpec) throws RawResourceDataSourceException {
        uri = dataSpec.uri;
        try {
            // The scheme is not checked here, whereas ExoPlayer throws
            // RawResourceDataSourceException unless it is rawresource.
            int resourceId = Integer.parseInt(uri.getLastPathSegment());
            AssetFileDescriptor descriptor = resources.openRawResourceFd(resourceId);
            if (descriptor == null) {
                // ExoPlayer throws RawResourceDataSourceException here, for a compressed resource.
                return -1;
            }
            long length = descriptor.getLength();
            descriptor.close();
            return length;
        } catch (NumberFormatException | Resources.NotFoundException | IOException e) {
            throw new RawResourceDataSourceException(e);
        }
    }

    public Uri getUri() {
        return uri;
    }

    public static class RawResourceDataSourceException extends IOException {

        public RawResourceDataSourceException(Throwable cause) {
            super(cause);
        }
    }
}
