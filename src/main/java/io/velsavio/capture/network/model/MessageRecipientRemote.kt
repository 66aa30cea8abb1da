package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

/**
 * Dates are in seconds.
 */
data class MessageRecipientRemote(
        @SerializedName("user_id")
        val userId: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("delivered")
        val delivered: Boolean?,
        @SerializedName("delivered_date")
        val deliveredDate: Long?,
        @SerializedName("read")
        val read: Boolean?,
        @SerializedName("read_date")
        val readDate: Long?
)
