package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

/**
 * Body of POST /video, sent once the file is in storage. timestamp is in milliseconds.
 */
data class UploadMetadataRemote(
        @SerializedName("project")
        val project: String,
        @SerializedName("shot")
        val shot: String,
        @SerializedName("sequence_number")
        val sequenceNumber: Int,
        @SerializedName("user_id")
        val userId: String,
        @SerializedName("project_id")
        val projectId: String,
        @SerializedName("shot_list")
        val shotList: String,
        @SerializedName("project_title")
        val projectTitle: String?,
        @SerializedName("device")
        val device: String,
        @SerializedName("device_model")
        val deviceModel: String,
        @SerializedName("device_version")
        val deviceVersion: String,
        @SerializedName("app_version")
        val appVersion: String,
        @SerializedName("media_type")
        val mediaType: String,
        @SerializedName("local_path")
        val localPath: String,
        @SerializedName("upload_id")
        val uploadId: String,
        @SerializedName("upload_url")
        val uploadUrl: String,
        @SerializedName("original_name")
        val originalName: String,
        @SerializedName("file_name")
        val fileName: String,
        @SerializedName("file_key")
        val fileKey: String,
        @SerializedName("push_token")
        val pushToken: String?,
        @SerializedName("timestamp")
        val timestamp: Long,
        @SerializedName("latitude")
        val latitude: Double,
        @SerializedName("longitude")
        val longitude: Double
)
