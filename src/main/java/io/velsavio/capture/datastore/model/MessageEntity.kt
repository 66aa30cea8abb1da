/*
 * Holds one stored message as a record of ids, sender and account details, text, Joda-Time
 * timestamps, a read flag and a sync status. It also carries recipient and attachment lists that
 * can be assigned after construction. The primary constructor takes every field. The shorter one
 * leaves both lists null and takes syncStatus before read, the reverse of the primary order, so
 * positional calls must follow whichever constructor they target.
 */
package io.velsavio.capture.datastore.model

import org.joda.time.DateTime

/**
 * Equality, hashCode and copy cover every primary-constructor field, including the two mutable
 * lists, so assigning recipients or attachments changes how the object compares and hashes.
 */
data class MessageEntity constructor (
    val id: String,

    val parentId: String,
    val type: String,
    val locale: String,
    val projectId: String,

    val userId: String,
    val senderId: String,
    val senderName: String,
    val senderAvatarUrl: String,

    val accountId: String,
    val accountName: String,
    val accountDescription: String,

    val subject: String,
    val body: String,

    val createdDate: DateTime?,
    val sentDate: DateTime?,
    val readDate: DateTime?,
    val read: Boolean,

    val syncStatus: String,

    var recipients: List<MessageRecipientEntity>?,

    var attachments: List<MessageAttachmentEntity>?) {

    // Builds a message without recipients and attachments.
    constructor(id: String,
                parentId: String,
                type: String,
                locale: String,
                projectId: String,
                userId: String,
                senderId: String,
                senderName: String,
                senderAvatarUrl: String,
                accountId: String,
                accountName: String,
                accountDescription: String,
                subject: String,
                body: String,
                createdDate: DateTime?,
                sentDate: DateTime?,
                readDate: DateTime?,
                syncStatus: String,
                read: Boolean) : this(
            id, parentId, type, locale, projectId, userId,
            senderId, senderName, senderAvatarUrl, accountId, accountName, accountDescription, subject, body,
            createdDate, sentDate, readDate, read, syncStatus, null, null)
}
