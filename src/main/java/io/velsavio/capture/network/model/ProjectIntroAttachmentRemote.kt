/*
 * One piece of media in ProjectIntroRemote's attachments list. All fields are nullable, and
 * duration is kept as the raw string from the JSON.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

data class ProjectIntroAttachmentRemote(
        @SerializedName("download_url")
        val downloadUrl: String?,
        @SerializedName("media_type")
        val mediaType: String?,
        @SerializedName("caption")
        val caption: String?,
        @SerializedName("stream_url")
        val streamUrl: String?,
        @SerializedName("thumbnail_url")
        val thumbnailUrl: String?,
        @SerializedName("shareable")
        val shareable: Boolean?,
        @SerializedName("duration")
        val duration: String?
)
