/*
 * Maps message recipients from the network shape to stored entities, tagging each with its message
 * id, and from entities to the business model by plain field copy.
 */
package io.velsavio.capture.business.mapper

import io.velsavio.capture.business.model.MessageRecipient
import io.velsavio.capture.datastore.model.MessageRecipientEntity
import io.velsavio.capture.network.model.MessageRecipientRemote
import java.util.concurrent.TimeUnit

object MessageRecipientMapper {

    /**
     * userId is required, and a null one throws NullPointerException. Delivered and read dates are
     * epoch seconds, so a value of 60 becomes 60,000 ms in UTC. Missing flags default to false,
     * and a missing name becomes empty text.
     */
    fun toRecipientEntity(messageId: String, recipient: MessageRecipientRemote): MessageRecipientEntity {
        return MessageRecipientEntity(
                messageId = messageId,
                userId = recipient.userId!!,
                name = recipient.name ?: "",
                delivered = recipient.delivered ?: false,
                deliveredDate = DateMapper.toDateTime(recipient.deliveredDate, TimeUnit.SECONDS),
                read = recipient.read ?: false,
                readDate = DateMapper.toDateTime(recipient.readDate, TimeUnit.SECONDS))
    }

    fun toRecipient(recipient: MessageRecipientEntity): MessageRecipient {
        return MessageRecipient(
                messageId = recipient.messageId,
                userId = recipient.userId,
                name = recipient.name,
                delivered = recipient.delivered,
                deliveredDate = recipient.deliveredDate,
                read = recipient.read,
                readDate = recipient.readDate)
    }
}
