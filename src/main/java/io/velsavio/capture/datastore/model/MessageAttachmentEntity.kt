/*
 * Stores one attachment of a message; the composite key lets a message hold many attachments while
 * each download URL appears at most once per message.
 */
package io.velsavio.capture.datastore.model

import android.arch.persistence.room.Entity

@Entity(primaryKeys = ["messageId", "downloadUrl"])
data class MessageAttachmentEntity(
        val messageId: String,
        val uploadId: String,
        val mediaType: String,
        val shotListTitle: String,
        val downloadUrl: String,
        val thumbnailUrl: String,
        val streamUrl: String,
        val shareable: Boolean
)
