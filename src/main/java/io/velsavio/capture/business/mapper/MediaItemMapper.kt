/*
 * Turns a FeedItem into a media item chosen by its mediaType; only video and photo are accepted.
 */
package io.velsavio.capture.business.mapper

import android.content.Context
import io.velsavio.capture.business.model.FeedItem
import io.velsavio.capture.business.model.ImageMediaItem
import io.velsavio.capture.business.model.Place
import io.velsavio.capture.business.model.VideoMediaItem

class MediaItemMapper(val context:Context) {

    companion object {
        fun toMediaItem(item: FeedItem): Place {
            // Video streams from streamUrl unless it is empty, and then falls back to previewUrl.
            // Any other type, including different casing, throws IllegalStateException.
            return when (item.mediaType) {
                "video" -> VideoMediaItem(item.thumbnailUrl, item.previewUrl, if (item.streamUrl.isEmpty()) item.previewUrl else item.streamUrl)
                "photo" -> ImageMediaItem(item.thumbnailUrl, item.previewUrl)
                else -> throw IllegalStateException("Invalid Media Type")
            }
        }
    }

}
