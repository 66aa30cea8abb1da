/*
 * One attachment in a message's attachments list, as Gson reads it. Every field is nullable, so
 * readers must handle any key that is missing from the JSON, including the media type and the
 * URLs.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

data class MessageAttachmentRemote(
        @SerializedName("upload_id")
        val uploadId: String?,
        @SerializedName("media_type")
        val mediaType: String?,
        @SerializedName("shot_list_title")
        val shotListTitle: String?,
        @SerializedName("download_url")
        val downloadUrl: String?,
        @SerializedName("thumbnail_url")
        val thumbnailUrl: String?,
        @SerializedName("stream_url")
        val streamUrl: String?,
        @SerializedName("shareable")
        val shareable: Boolean?
)
