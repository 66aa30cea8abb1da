/*
 * Describes one uploaded media item tied to a user, project and shot, with its status, titles,
 * caption, coordinates and a set of URL strings.
 */
package io.velsavio.capture.datastore.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * Gson maps shotNumber to the JSON key shot_number. visibleInFeed is the only var, so it can
 * change after construction.
 */
data class UserUploadItemEntity(
    val userId: String,
    val projectId: String,
    val shotId: String,
    @SerializedName("shot_number") val shotNumber: Int,
    val uploadId: String,
    val mediaType: String,
    val uploadDate: DateTime?,
    val status: String,
    val title: String,
    val shotListTitle: String,
    val caption: String,
    val latitude: Float,
    val longitude: Float,
    var visibleInFeed: Boolean,
    val thumbnailUrl: String,
    val previewUrl: String,
    val shareableUrl: String,
    val streamUrl: String,
    val videoUrl: String,
    val editableUrl: String
)
