/*
 * Login request body of email and password; app may be null, and by default Gson then leaves it
 * out.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

data class LoginWithEmailBody(
        @SerializedName("email")
        val email: String,
        @SerializedName("password")
        val password: String,
        @SerializedName("app")
        val app: String?
)
