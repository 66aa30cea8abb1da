/*
 * A project's intro: account description, text and an attachment list, each of which is null when
 * missing from the JSON.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

data class ProjectIntroRemote(
        @SerializedName("account_description")
        val accountDescription: String?,
        @SerializedName("text")
        val text: String?,
        @SerializedName("attachments")
        val attachments: List<ProjectIntroAttachmentRemote>?
)
