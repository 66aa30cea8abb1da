package io.velsavio.capture.datastore.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey

/**
 * attachments and shotItems are stored in their own tables and attached after loading.
 */
@Entity
data class ProjectEntity(
        @PrimaryKey @ColumnInfo(name = "uuid") val id: String,
        val title: String,
        val subtitle: String,
        val brandName: String,
        val partnerName: String,
        val termsUrl: String,
        val privacyUrl: String,
        val logoUrl: String,
        val backgroundUrl: String,
        val mediaType: String,
        val contributors: Int,
        val contributions: Int,
        val duration: Long,
        val feedEnabled: Boolean,
        val feedLive: Boolean,
        val introAccountName: String,
        val introText: String,
        @Ignore var attachments: List<ProjectAttachmentEntity>? = null,
        @Ignore var shotItems: List<ProjectShotItemEntity>? = null
)
