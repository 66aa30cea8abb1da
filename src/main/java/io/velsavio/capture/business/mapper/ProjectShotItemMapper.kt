/*
 * Converts project shot items from the remote form into stored entities, and from entities into
 * business models. Title, description and sample text are picked for the caller's locale when the
 * entity is built, so a stored entity holds text for one locale only.
 */
package io.velsavio.capture.business.mapper

import io.velsavio.capture.business.model.ProjectShotItem
import io.velsavio.capture.datastore.model.ProjectShotItemEntity
import io.velsavio.capture.network.model.ProjectShotItemRemote
import java.util.Locale

object ProjectShotItemMapper {
    /**
     * Should never be null
     */
    fun toEntity(projectId: String, item: ProjectShotItemRemote, locale: Locale, duration: Long): ProjectShotItemEntity {
        return ProjectShotItemEntity(
                id = item.id ?: "",
                projectId = projectId,
                title = item.getTitle(locale)  ?: "",
                description = item.getDescription(locale) ?: "",
                totalContributions = item.contributions?.toInt() ?: 0,
                durationInSecond = duration,
                caption = item.caption ?: false,
                sample = item.getSample(locale) ?: ""
        )
    }

    fun toBusinessList(list: List<ProjectShotItemEntity>?): List<ProjectShotItem> {
        // A null list, for example an entity loaded without its relation, gives an empty list
        // instead of null.
        return list?.map {
            toBusiness(it)
        } ?: emptyList()
    }

    fun toBusiness(item: ProjectShotItemEntity): ProjectShotItem {
        return ProjectShotItem(
                id = item.id,
                projectId = item.projectId,
                title = item.title,
                description = item.description,
                sample = item.sample,
                caption = item.caption,
                duration = item.durationInSecond,
                totalContributions = item.totalContributions
        )
    }

}
