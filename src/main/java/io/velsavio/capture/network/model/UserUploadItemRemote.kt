package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

/**
 * hiddenInFeed arrives as the text "true" or "false".
 */
data class UserUploadItemRemote(
        @SerializedName("user_id")
        val userId: String?,
        @SerializedName("project_id")
        val projectId: String?,
        @SerializedName("shot_id")
        val shotId: String?,
        @SerializedName("shot_number")
        val shotNumber: Number?,
        @SerializedName("upload_id")
        val uploadId: String?,
        @SerializedName("media_type")
        val mediaType: String?,
        @SerializedName("status")
        val status: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("shot_list_title")
        val shotListTitle: String?,
        @SerializedName("caption")
        val caption: String?,
        @SerializedName("upload_date")
        val uploadDate: Long?,
        @SerializedName("latitude")
        val latitude: Double?,
        @SerializedName("longitude")
        val longitude: Double?,
        @SerializedName("hidden_in_feed")
        val hiddenInFeed: String?,
        @SerializedName("thumbnail_url")
        val thumbnailUrl: String?,
        @SerializedName("photo_url")
        val photoUrl: String?,
        @SerializedName("preview_url")
        val previewUrl: String?,
        @SerializedName("shareable_url")
        val shareableUrl: String?,
        @SerializedName("stream_url")
        val streamUrl: String?,
        @SerializedName("video_url")
        val videoUrl: String?,
        @SerializedName("editable_url")
        val editableUrl: String?
)
