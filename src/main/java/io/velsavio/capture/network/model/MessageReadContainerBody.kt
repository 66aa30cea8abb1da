/*
 * Request body that lists the read-status entries under the objects key.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

data class MessageReadContainerBody(
        @SerializedName("objects")
        val objects: List<MessageReadStatusBody>
)
