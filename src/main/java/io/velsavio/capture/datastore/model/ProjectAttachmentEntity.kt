package io.velsavio.capture.datastore.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * id is the md5 of downloadUrl.
 */
@Entity
data class ProjectAttachmentEntity(
        @PrimaryKey val id: String,
        val projectId: String,
        val mediaType: String,
        val caption: String,
        val downloadUrl: String,
        val streamUrl: String,
        val thumbnailUrl: String,
        val shareable: Boolean,
        val duration: String
)
