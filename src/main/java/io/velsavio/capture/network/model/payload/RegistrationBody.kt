package io.velsavio.capture.network.model.payload

import com.google.gson.annotations.SerializedName
import io.velsavio.capture.network.model.SourceRemote

/**
 * Body of POST /user. A guest registration sends only app and source.
 */
data class RegistrationBody(
        @SerializedName("email")
        val email: String? = null,
        @SerializedName("password")
        val password: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("app")
        val app: String? = null,
        @SerializedName("source")
        val source: SourceRemote? = null,
        @SerializedName("adal_token")
        val adalToken: String? = null,
        @SerializedName("adal_refresh_token")
        val adalRefreshToken: String? = null,
        @SerializedName("facebook_token")
        val facebookToken: String? = null
)
