package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

/**
 * visibility is "hide" or "unhide".
 */
data class UserUploadItemVisibilityBody(
        @SerializedName("visibility")
        val visibility: String
)
