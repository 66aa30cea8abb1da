/*
 * Holds one uploaded shot's metadata and URLs, and orders uploads by upload date.
 */
package io.velsavio.capture.business.model

import org.joda.time.DateTime

/**
 * Equality comes from all constructor fields, while compareTo looks only at uploadDate, so two
 * distinct items with the same date compare as 0.
 */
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
     * Sorts newest first, since `other`'s date is compared against this item's date. Items without
     * an upload date come after the dated ones.
     */
    override fun compareTo(other: UserUploadItem): Int {
        // Example: if this item was uploaded earlier than other, compareValues(later, earlier) is
        // positive, placing this item after other. When both dates are null the result is 0.
        return compareValues(other.uploadDate, uploadDate)
    }

}
