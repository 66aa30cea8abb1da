/*
 * Holds the value of the count key; a missing key leaves it at 0.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

data class MessageCountRemote(
        @SerializedName("count")
        val count: Int
)
