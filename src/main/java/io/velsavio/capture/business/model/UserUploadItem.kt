package io.velsavio.capture.business.model

import org.joda.time.DateTime

data class UserUploadItem(
                            private val userId: String,
                            private val projectId: String,
                            private val shotId: String,
                            private val shotNumber: Int,
                            val uploadId: String,
                            val mediaType: String,
                            val uploadDate: DateTime?,
                            private val status: String,
                            val title: String,
                            val shotListTitle: String,
                            val caption: String,
                            private val latitude: Float,
                            private val longitude: Float,
                            val visibleInFeed: Boolean,
                            val thumbnailUrl: String,
                            val previewUrl: String,
                            val shareableUrl: String,
                            val streamUrl: String,
                            private val videoUrl: String,
                            private val editableUrl: String) : Comparable<UserUploadItem> {
    /**
     * Sorts newest first, since `other`'s date is compared against this item's date. When `other`
     * has no upload date, the two items count as equal, so undated items keep no fixed place.
     */
    override fun compareTo(other: UserUploadItem): Int {
        return other.uploadDate?.let {
            it.compareTo(uploadDate)
        } ?: 0
    }

}
