/*
 * Login request body of an email and a code; app, unlike in LoginWithEmailBody, cannot be null.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

data class LoginWithTwoStepsBody(
        @SerializedName("email")
        val email: String,
        @SerializedName("app")
        val app: String,
        @SerializedName("code")
        val code: String
)
