/*
 * Maps projects across three layers: a remote project becomes a stored entity together with its
 * attachment and shot-item children, and a stored entity becomes a business Project. Child
 * conversion is delegated to ProjectAttachmentMapper and ProjectShotItemMapper, so the project id
 * and locale passed here reach every child. Database relation bundles are turned back into a
 * single entity by attaching the loaded children to the bundle's own project entity.
 */
package io.velsavio.capture.business.mapper

import io.velsavio.capture.business.model.Project
import io.velsavio.capture.datastore.model.ProjectEntity
import io.velsavio.capture.datastore.relation.ProjectBundle
import io.velsavio.capture.framework.ext.withHttpScheme
import io.velsavio.capture.network.model.ProjectRemote
import io.velsavio.capture.util.rewriteStorageUrl
import java.util.Locale

object ProjectMapper {
    /**
     * Should never be null
     */
    fun toEntity(projectId: String, project: ProjectRemote, locale: Locale): ProjectEntity {
        // On missing data, strings become empty, counts become 0, and feedEnabled and feedLive
        // default to true.
        return  ProjectEntity(
                id = projectId,
                title = project.title ?: "",
                subtitle = project.subtitle ?: "",
                brandName = project.brandName ?: "",
                partnerName = project.partnerName ?: "",
                termsUrl = project.termsUrl?.withHttpScheme() ?: "",
                privacyUrl = project.privacyUrl?.withHttpScheme() ?: "",
                logoUrl = project.logoUrl.rewriteStorageUrl() ?: "",
                backgroundUrl = project.backgroundUrl.rewriteStorageUrl() ?: "",
                mediaType = project.mediaType ?: "",
                contributors = project.contributors ?: 0,
                contributions = project.contributions ?: 0,
                duration = project.duration ?: 0,
                feedEnabled = project.feedEnabled ?: true,
                feedLive = project.feedLive ?: true,
                introAccountName = project.intro?.accountDescription ?: "",
                introText = project.intro?.text ?: "",
                attachments = project.intro?.attachments?.map {
                    // Every attachment gets this project's id as its foreign key, not an id taken
                    // from the remote attachment.
                    ProjectAttachmentMapper.toEntity(projectId, it)
                } ?: listOf(),
                shotItems = project.shotItems?.map {
                    // Each shot item receives the project-level duration, or 0 when it is missing,
                    // which becomes its stored durationInSecond.
                    ProjectShotItemMapper.toEntity(projectId, it, locale, project.duration ?: 0)
                } ?: listOf()
        )
    }

    fun toBusinessList(projects: List<ProjectEntity>): List<Project> {
        return projects.map { toBusiness(it) }
    }

    fun toBusiness(project: ProjectEntity): Project {
        return Project(
                id = project.id,
                title = project.title,
                subtitle = project.subtitle,
                brandName = project.brandName,
                partnerName = project.partnerName,
                termsUrl = project.termsUrl,
                privacyUrl = project.privacyUrl,
                logoUrl = project.logoUrl,
                backgroundUrl = project.backgroundUrl,
                mediaType = project.mediaType,
                contributors = project.contributors,
                contributions = project.contributions,
                duration = project.duration,
                feedEnabled = project.feedEnabled,
                feedLive = project.feedLive,
                introAccountName = project.introAccountName,
                introText = project.introText,
                introAttachments = project.attachments?.map { ProjectAttachmentMapper.toBusiness(it) } ?: listOf(),
                shotItems = ProjectShotItemMapper.toBusinessList(project.shotItems)
        )
    }

    fun toEntityList(projections: List<ProjectBundle>): List<ProjectEntity> {
        return projections.map { fromProjection(it) }
    }

    /**
     * The bundle's project entity is changed in place: its attachments and shotItems are assigned
     * from the relation, and the same instance is returned. A new copy is not created.
     */
    fun fromProjection(projection: ProjectBundle): ProjectEntity {
        val project = projection.project
        project.attachments = projection.attachments
        project.shotItems = projection.shotItems
        return project
    }

}
