/*
 * Maps message attachments from the network shape to the stored entity, and from the entity to the
 * business model. The network record carries no message id, so the caller supplies it, linking
 * each attachment to its parent message.
 */
package io.velsavio.capture.business.mapper

import io.velsavio.capture.business.model.MessageAttachment
import io.velsavio.capture.datastore.model.MessageAttachmentEntity
import io.velsavio.capture.network.model.MessageAttachmentRemote

object MessageAttachmentMapper {

    /**
     * Every nullable field gets a default, strings becoming empty text and shareable becoming
     * false, so no server null reaches the entity.
     */
    fun toAttachmentEntity(messageId:String, attachment: MessageAttachmentRemote): MessageAttachmentEntity {
        return MessageAttachmentEntity(
                messageId = messageId,
                uploadId = attachment.uploadId ?: "",
                mediaType = attachment.mediaType ?: "",
                shotListTitle = attachment.shotListTitle ?: "",
                downloadUrl = attachment.downloadUrl ?: "",
                thumbnailUrl = attachment.thumbnailUrl ?: "",
                streamUrl = attachment.streamUrl ?: "",
                shareable = attachment.shareable ?: false)
    }

    /**
     * Copies each field unchanged, including the messageId that was set when the entity was built.
     */
    fun toAttachment(attachment: MessageAttachmentEntity): MessageAttachment {
        return MessageAttachment(
                messageId = attachment.messageId,
                uploadId = attachment.uploadId,
                mediaType = attachment.mediaType,
                shotListTitle = attachment.shotListTitle,
                downloadUrl = attachment.downloadUrl,
                thumbnailUrl = attachment.thumbnailUrl,
                streamUrl = attachment.streamUrl,
                shareable = attachment.shareable)
    }
}
