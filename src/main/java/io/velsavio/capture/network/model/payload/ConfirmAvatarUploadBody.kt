package io.velsavio.capture.network.model.payload

import com.google.gson.annotations.SerializedName

/**
 * avatarName is the stored object's name from the storage response.
 */
data class ConfirmAvatarUploadBody(
        @SerializedName("avatar")
        val avatarName: String
)
