/*
 * Combines one message with its recipient and attachment rows so a single Room query can return
 * them together.
 */
package io.velsavio.capture.datastore.relation

import android.arch.persistence.room.Embedded
import android.arch.persistence.room.Relation
import io.velsavio.capture.datastore.model.MessageAttachmentEntity
import io.velsavio.capture.datastore.model.MessageEntity
import io.velsavio.capture.datastore.model.MessageRecipientEntity

class MessageBundle(@Embedded
                    var message: MessageEntity) {
    /**
     * Room fills this with each recipient row whose messageId equals the message's uuid, and
     * attachments are matched the same way.
     */
    @Relation(entity = MessageRecipientEntity::class, parentColumn = "uuid", entityColumn = "messageId")
    var recipients: List<MessageRecipientEntity>? = null

    @Relation(entity = MessageAttachmentEntity::class, parentColumn = "uuid", entityColumn = "messageId")
    var attachments: List<MessageAttachmentEntity>? = null
}
