/*
 * Converts project intro attachments from their remote form into stored entities, and from
 * entities into business models. On the way in, missing fields are filled with defaults and a
 * stable id is derived. The way out copies every field unchanged.
 */
package io.velsavio.capture.business.mapper

import io.velsavio.capture.business.model.ProjectAttachment
import io.velsavio.capture.datastore.model.ProjectAttachmentEntity
import io.velsavio.capture.framework.util.Crypto
import io.velsavio.capture.network.model.ProjectIntroAttachmentRemote

object ProjectAttachmentMapper {
    fun toEntity(projectId: String, attachment: ProjectIntroAttachmentRemote): ProjectAttachmentEntity {
        return ProjectAttachmentEntity(
                id = Crypto.md5(attachment.downloadUrl.orEmpty()),
                projectId = projectId,
                mediaType = attachment.mediaType ?: "",
                caption = attachment.caption ?: "",
                downloadUrl = attachment.downloadUrl ?: "",
                streamUrl = attachment.streamUrl ?: "",
                thumbnailUrl = attachment.thumbnailUrl ?: "",
                shareable = attachment.shareable ?: true,
                duration = attachment.duration ?: ""
        )
    }

    fun toBusiness(attachment: ProjectAttachmentEntity): ProjectAttachment {
        // This is a plain field-for-field copy; no defaults are needed because the entity fields
        // are already filled in toEntity.
        return ProjectAttachment(
                id = attachment.id,
                projectId = attachment.projectId,
                mediaType = attachment.mediaType,
                caption = attachment.caption,
                downloadUrl = attachment.downloadUrl,
                streamUrl = attachment.streamUrl,
                thumbnailUrl = attachment.thumbnailUrl,
                shareable = attachment.shareable,
                duration = attachment.duration
        )
    }
}
