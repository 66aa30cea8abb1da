/*
 * Wraps a user's uploads and is null when the uploads key is absent.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

data class UserUploadContainerRemote(
        @SerializedName("uploads")
        val uploads: UserUploadItemRemoteList?
)
