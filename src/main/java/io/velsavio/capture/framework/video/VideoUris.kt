/*
 * Sorts video URIs by scheme, or for HLS by the last path segment's extension, so VideoPlayer can
 * choose a source.
 */
package io.velsavio.capture.framework.video

import android.net.Uri

object VideoUris {
    fun isCaptureUri(uri: Uri): Boolean = uri.scheme == "capture"

    fun isContentUri(uri: Uri): Boolean = uri.scheme == "content"

    fun isHlsUri(uri: Uri): Boolean = uri.lastPathSegment?.substringAfterLast(".") == "m3u8"

    fun isRawResourceUri(uri: Uri): Boolean = uri.scheme == "rawresource"
}
