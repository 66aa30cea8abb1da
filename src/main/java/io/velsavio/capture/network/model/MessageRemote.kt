package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

/**
 * type is "thread" or "answer". Dates are in milliseconds.
 */
data class MessageRemote(
        @SerializedName("id")
        val id: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("locale")
        val locale: String?,
        @SerializedName("parent_id")
        val parentId: String?,
        @SerializedName("project_id")
        val projectId: String?,
        @SerializedName("user_id")
        val userId: String?,
        @SerializedName("sender_id")
        val senderId: String?,
        @SerializedName("sender_name")
        val senderName: String?,
        @SerializedName("sender_avatar_url")
        val senderAvatarUrl: String?,
        @SerializedName("account_id")
        val accountId: String?,
        @SerializedName("account_name")
        val accountName: String?,
        @SerializedName("account_description")
        val accountDescription: String?,
        @SerializedName("subject")
        val subject: String?,
        @SerializedName("body")
        val body: String?,
        @SerializedName("created_date")
        val createdDate: Long?,
        @SerializedName("sent_date")
        val sentDate: Long?,
        @SerializedName("read_date")
        val readDate: Long?,
        @SerializedName("read")
        val read: Boolean?,
        @SerializedName("attachments")
        val attachments: List<MessageAttachmentRemote>?,
        @SerializedName("recipients")
        val recipients: List<MessageRecipientRemote>?
)
