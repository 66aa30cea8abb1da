/*
 * Loads a project together with its shot items and attachments, both linked by their projectId to
 * the project's uuid.
 */
package io.velsavio.capture.datastore.relation

import android.arch.persistence.room.Embedded
import android.arch.persistence.room.Relation
import io.velsavio.capture.datastore.model.ProjectAttachmentEntity
import io.velsavio.capture.datastore.model.ProjectEntity
import io.velsavio.capture.datastore.model.ProjectShotItemEntity

/**
 * The prj_ prefix means a query must return the project's columns under that prefix for Room to
 * fill this field.
 */
class ProjectBundle (@Embedded(prefix = "prj_") var project: ProjectEntity) {
    @Relation(entity = ProjectShotItemEntity::class,
            parentColumn = "uuid",
            entityColumn = "projectId")
    var shotItems: List<ProjectShotItemEntity>? = null

    @Relation(entity = ProjectAttachmentEntity::class,
            parentColumn = "uuid",
            entityColumn = "projectId")
    var attachments: List<ProjectAttachmentEntity>? = null
}
