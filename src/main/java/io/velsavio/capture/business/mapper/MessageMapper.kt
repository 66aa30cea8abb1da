/*
 * Moves messages across network, storage and business shapes, and builds locally written replies.
 * Server messages become entities marked synced, with their attachments and recipients mapped by
 * the sibling mappers under the message id. Entities become business Messages whose sent flag is
 * true only when syncStatus is synced. Bundles loaded from the datastore are merged back into
 * entities by copying in their recipient and attachment lists.
 */
package io.velsavio.capture.business.mapper

import io.velsavio.capture.business.model.Message
import io.velsavio.capture.business.model.MessageResponse
import io.velsavio.capture.business.model.User
import io.velsavio.capture.datastore.model.MessageEntity
import io.velsavio.capture.datastore.relation.MessageBundle
import io.velsavio.capture.network.model.MessageRemote
import java.util.Random
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime

object MessageMapper {

    /**
     * The reply takes locale, project, account fields and subject from the thread. Its id is the
     * text form of a random float, such as "0.4172". The created, sent and read dates are all now,
     * and read is true. The syncStatus toBeUploaded makes toMessage report sent as false.
     */
    fun buildReply(messageResponse: MessageResponse, thread: MessageEntity, user: User): MessageEntity =
        MessageEntity(
                id = "${Random().nextFloat()}",
                type = "answer",
                parentId = messageResponse.parentId,
                locale = thread.locale,
                projectId = thread.projectId,
                userId = user.id,
                senderId = user.id,
                senderName = "",
                senderAvatarUrl = "",
                accountId = thread.accountId,
                accountName = thread.accountName,
                accountDescription = thread.accountDescription,
                subject = thread.subject,
                body = messageResponse.body,
                createdDate = DateTime(),
                sentDate = DateTime(),
                readDate = DateTime(),
                read = true,
                syncStatus = "toBeUploaded",
                recipients = listOf(),
                attachments = listOf())

    /**
     * A null list becomes an empty list, whereas FeedItemMapper.mapFeedItems returns null in the
     * same case.
     */
    fun mapRemoteMessages(messages: List<MessageRemote>?) = messages?.map { toMessageEntity(it) } ?: listOf()

    /**
     * Message dates are epoch milliseconds here, while recipient dates inside the same message are
     * read as seconds. Missing strings become empty text and read defaults to false. A recipient
     * without a userId throws, which aborts the whole conversion.
     */
    fun toMessageEntity(message: MessageRemote): MessageEntity {
        return MessageEntity(
                id = message.id,

                type = message.type,

                locale = message.locale ?: "",

                parentId = message.parentId ?: "",

                projectId = message.projectId ?: "",

                userId = message.userId ?: "",

                senderId = message.senderId ?: "",

                senderName = message.senderName ?: "",

                senderAvatarUrl = message.senderAvatarUrl ?: "",

                accountId = message.accountId ?: "",

                accountName = message.accountName ?: "",

                accountDescription = message.accountDescription ?: "",

                subject = message.subject ?: "",

                body = message.body ?: "",

                createdDate = DateMapper.toDateTime(message.createdDate, TimeUnit.MILLISECONDS),

                sentDate = DateMapper.toDateTime(message.sentDate, TimeUnit.MILLISECONDS),

                readDate = DateMapper.toDateTime(message.readDate, TimeUnit.MILLISECONDS),

                read = message.read ?: false,

                syncStatus = "synced",

                attachments = message.attachments?.map { MessageAttachmentMapper.toAttachmentEntity(message.id,it) } ?: listOf(),

                recipients = message.recipients?.map { MessageRecipientMapper.toRecipientEntity(message.id,it) } ?: listOf())
    }

    /**
     * Null dates are sent as 0, and toMessageEntity reads those back as epoch 0, not null.
     * Attachments and recipients are always sent empty, and syncStatus is not carried over.
     */
    fun toRemoteMessage(message: MessageEntity) = MessageRemote(
            id = message.id,
            type = message.type,
            locale = message.locale,
            parentId = message.parentId,
            projectId = message.projectId,
            userId = message.userId,
            senderId = message.senderId,
            senderName = message.senderName,
            senderAvatarUrl = message.senderAvatarUrl,
            accountId = message.accountId,
            accountName = message.accountName,
            accountDescription = message.accountDescription,
            subject = message.subject,
            body = message.body,
            createdDate = message.createdDate?.millis ?: 0,
            readDate = message.readDate?.millis ?: 0,
            sentDate = message.sentDate?.millis ?: 0,
            read = message.read,
            attachments = listOf(),
            recipients = listOf())

    fun toMessages(messages: List<MessageEntity>) = messages.map {
        toMessage(it)
    }

    /**
     * The entity's accountId becomes accountGUID, and null attachment or recipient lists become
     * empty lists.
     */
    fun toMessage(message: MessageEntity): Message {
        return Message(
                id = message.id,
                type = message.type,
                locale = message.locale,
                parentId = message.parentId,
                projectId = message.projectId,
                userId = message.userId,
                senderId = message.senderId,
                senderName = message.senderName,
                senderAvatarUrl = message.senderAvatarUrl,
                accountGUID = message.accountId,
                accountName = message.accountName,
                accountDescription = message.accountDescription,
                subject = message.subject,
                body = message.body,
                createdDate = message.createdDate,
                sentDate = message.sentDate,
                readDate = message.readDate,
                read = message.read,
                attachments = message.attachments?.map { MessageAttachmentMapper.toAttachment(it) }
                        ?: listOf(),
                recipients = message.recipients?.map { MessageRecipientMapper.toRecipient(it) } ?: listOf(),
                sent = message.syncStatus == "synced"
        )
    }


    /**
     * Each bundle's message is copied with the recipient and attachment lists loaded alongside it,
     * replacing whatever lists the stored message held.
     */
    fun toMessagesFromProjections(projections: List<MessageBundle>): List<MessageEntity> {
        return projections.map { projection ->
            projection.message.copy(
                    recipients = projection.recipients,
                    attachments = projection.attachments
            )
        }
    }

}
