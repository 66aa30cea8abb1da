/*
 * One entry of MessageReadContainerBody: a message id with its read flag.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

data class MessageReadStatusBody(
        @SerializedName("id")
        val id: String,
        @SerializedName("read")
        val read: Boolean
)
