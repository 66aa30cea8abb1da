/*
 * Request body of an email and an app name, both of which are required.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

data class RequestPasswordCodeBody(
        @SerializedName("email")
        val email: String,
        @SerializedName("app")
        val app: String
)
