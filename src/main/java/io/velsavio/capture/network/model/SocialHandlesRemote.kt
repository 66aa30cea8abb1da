/*
 * Two optional social handles, each null when its key is missing from the JSON.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

data class SocialHandlesRemote(
        @SerializedName("twitter")
        val twitter: String?,
        @SerializedName("instagram")
        val instagram: String?
)
