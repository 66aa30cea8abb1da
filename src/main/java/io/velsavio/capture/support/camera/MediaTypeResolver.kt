/*
 * Maps a content URI to IMAGE or VIDEO by asking the ContentResolver for its MIME type and testing
 * whether it contains "image" or "video". A null type becomes an empty string and then throws.
 */
package io.velsavio.capture.support.camera

import android.content.Context
import android.net.Uri

internal object MediaTypeResolver {
    private val mimeTypeResolver: (context: Context, uri: Uri) -> String =
            { context: Context, uri: Uri -> context.contentResolver.getType(uri) ?: "" }

    fun resolveMediaType(context: Context, uri: Uri): MediaType =
        mimeTypeResolver(context, uri).let {
            when {
                it.contains("image") -> MediaType.IMAGE
                it.contains("video") -> MediaType.VIDEO
                else -> throw RuntimeException("unknown media type: $it")
            }
        }
}
