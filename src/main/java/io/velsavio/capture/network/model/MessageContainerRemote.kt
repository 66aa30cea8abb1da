/*
 * Wraps the messages array, which is null rather than empty when the key is absent.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

data class MessageContainerRemote(
        @SerializedName("messages")
        val messages: List<MessageRemote>?
)
