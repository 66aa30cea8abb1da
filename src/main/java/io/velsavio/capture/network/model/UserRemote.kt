package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every field has a default, so partial bodies for PUT /user/{id} are built with named arguments.
 */
data class UserRemote(
        @SerializedName("id")
        val id: String = "",
        @SerializedName("email")
        val email: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("access_token")
        val accessToken: String? = null,
        @SerializedName("avatar_url")
        val avatarUrl: String? = null,
        @SerializedName("social_handles")
        val socialHandles: SocialHandlesRemote? = null,
        @SerializedName("created_date")
        val createdDate: Date? = null,
        @SerializedName("projects")
        val projects: UserProjectRemoteList? = null,
        @SerializedName("user_name")
        val userName: String? = null,
        @SerializedName("is_anonymous")
        val isAnonymous: String? = null,
        @SerializedName("devices")
        val devices: List<DeviceRemote>? = null
)
