package io.velsavio.capture.datastore.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import org.joda.time.DateTime

/**
 * One feed item as fetched for a user. The column names are those of FeedItemDao's SQL: the row's
 * user is the "type" the feed is filtered by, and it is ordered by its "reported" (published) date.
 */
@Entity
data class FeedItemEntity(
        @PrimaryKey @ColumnInfo(name = "uuid") val id: String,
        @ColumnInfo(name = "type") val userId: String,
        @ColumnInfo(name = "project") val projectId: String,
        val uploadId: String,
        val exportId: String,
        val finalCutId: String,
        val locale: String,
        val createdDate: DateTime?,
        @ColumnInfo(name = "reported") val publishedDate: DateTime?,
        val authorUserId: String,
        val authorName: String,
        val authorAvatarUrl: String,
        val shotListTitle: String,
        val shotNumber: Int,
        val caption: String?,
        val mediaType: String,
        val thumbnailUrl: String,
        val previewUrl: String,
        val body: String,
        val shareableUrl: String,
        val streamUrl: String,
        val duration: String,
        val starred: Boolean,
        val starredCount: Int,
        val shareable: Boolean
)
