/*
 * Turns a file URI string into its name, size and MIME type, taking the type from the path's
 * extension.
 */
package io.velsavio.capture.service.uploadmanager.item

import android.net.Uri
import android.webkit.MimeTypeMap
import io.velsavio.capture.business.model.UploadFileInfo
import java.io.File

class UriUploadResolver : UploadResolver {
    override fun resolve(uri: String): UploadFileInfo {
        val uploadUri = Uri.parse(uri)

        val file = File(uploadUri.path)
        // Text after the last dot, e.g. "/x/clip.MP4" gives "MP4"; a path with no dot yields the
        // whole path.
        val extension = uploadUri.path!!.substring(uploadUri.path!!.lastIndexOf('.') + 1)
        var mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase())
        // fallback for HLS playlists
        if (mimeType == null && extension == "m3u8") {
            mimeType = "application/x-mpegurl"
        }

        val fileName = file.name
        // length() yields 0 for a missing file rather than throwing.
        val fileSize = file.length()

        // Unknown extensions fall back to application/octet-stream, so the info always carries a
        // MIME type.
        return UploadFileInfo(uploadUri.toString(), fileName, fileSize, mimeType ?: "application/octet-stream")
    }
}
