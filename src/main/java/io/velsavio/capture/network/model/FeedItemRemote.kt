package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

/**
 * Dates are in seconds.
 */
data class FeedItemRemote(
        @SerializedName("id")
        val id: String,
        @SerializedName("project_id")
        val projectId: String?,
        @SerializedName("upload_id")
        val uploadId: String?,
        @SerializedName("export_id")
        val exportId: String?,
        @SerializedName("final_cut_id")
        val finalCutId: String?,
        @SerializedName("locale")
        val locale: String?,
        @SerializedName("created_date")
        val createdDate: Long?,
        @SerializedName("published_date")
        val publishedDate: Long?,
        @SerializedName("author_user_id")
        val authorUserId: String?,
        @SerializedName("author_name")
        val authorName: String?,
        @SerializedName("author_avatar_url")
        val authorAvatarUrl: String?,
        @SerializedName("shot_list_title")
        val shotListTitle: String?,
        @SerializedName("shot_number")
        val shotNumber: Int,
        @SerializedName("caption")
        val caption: String?,
        @SerializedName("media_type")
        val mediaType: String,
        @SerializedName("thumbnail_url")
        val thumbnailUrl: String?,
        @SerializedName("preview_url")
        val previewUrl: String?,
        @SerializedName("body")
        val body: String?,
        @SerializedName("shareable_url")
        val shareableUrl: String?,
        @SerializedName("stream_url")
        val streamUrl: String?,
        @SerializedName("duration")
        val duration: String?,
        @SerializedName("starred")
        val starred: Boolean?,
        @SerializedName("starred_count")
        val starredCount: Int?,
        @SerializedName("shareable")
        val shareable: Boolean?
)
