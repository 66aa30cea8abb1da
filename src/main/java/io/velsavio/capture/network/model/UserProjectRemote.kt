package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

/**
 * One joined project of a user; projectId is the key of the enclosing JSON object.
 */
data class UserProjectRemote(
        @SerializedName("project_id")
        var projectId: String,
        @SerializedName("registration_date")
        val registrationDate: String?,
        @SerializedName("photos_contributed")
        val photosContributed: Long,
        @SerializedName("videos_contributed")
        val videosContributed: Long
)
