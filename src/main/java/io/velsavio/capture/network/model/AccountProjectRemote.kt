/*
 * Holds one project entry, mapped from the JSON fields title, background_url and open_project.
 * AccountProjectRemoteListAdapter fills projectId from the object key.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

data class AccountProjectRemote(
        @SerializedName("title")
        val name: String?,
        val projectId: String,
        @SerializedName("background_url")
        val thumbnailURL: String?,
        @SerializedName("open_project")
        val open: Boolean?
)
