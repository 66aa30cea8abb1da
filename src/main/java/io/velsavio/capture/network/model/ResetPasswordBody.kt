/*
 * Request body of email, app and new password, with the password sent under the new_password key.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

data class ResetPasswordBody(
        @SerializedName("email")
        val email: String,
        @SerializedName("app")
        val app: String,
        @SerializedName("new_password")
        val newPassword: String
)
