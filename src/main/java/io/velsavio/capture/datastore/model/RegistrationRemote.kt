/*
 * Carries registration fields for Gson, which maps each property to the snake_case JSON key in its
 * SerializedName annotation instead of the Kotlin name.
 */
package io.velsavio.capture.datastore.model

import com.google.gson.annotations.SerializedName

data class RegistrationRemote(
        @SerializedName("name")
        val name: String,
        @SerializedName("facebook_token")
        val facebookToken: String,
        @SerializedName("email")
        val email: String,
        @SerializedName("password")
        val password: String,
        @SerializedName("adal_token")
        val adalToken: String,
        @SerializedName("adal_refresh_token")
        val adalRefreshToken: String
)
