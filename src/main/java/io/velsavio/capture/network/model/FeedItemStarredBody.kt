/*
 * Request body holding a starred flag and a contributor string, under keys of the same names.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

data class FeedItemStarredBody(
        @SerializedName("starred")
        val starred: Boolean,
        @SerializedName("contributor")
        val contributor: String
)
