/*
 * Converts a remote account-project summary into a stored entity, and that entity into a business
 * model. Missing open defaults to false, while a missing thumbnail or name becomes an empty
 * string.
 */
package io.velsavio.capture.business.mapper

import io.velsavio.capture.business.model.ProjectMetadata
import io.velsavio.capture.datastore.model.ProjectMetadataEntity
import io.velsavio.capture.network.model.AccountProjectRemote

object ProjectMetadataMapper {
    fun toEntity(item: AccountProjectRemote) : ProjectMetadataEntity {
        return ProjectMetadataEntity(
                projectId = item.projectId,
                open = item.open ?: false,
                thumbnailURL = item.thumbnailURL ?: "",
                name =  item.name ?: ""
        )
    }

    fun toBusiness(item: ProjectMetadataEntity) : ProjectMetadata {
        return ProjectMetadata(
                projectId = item.projectId,
                open = item.open,
                thumbnailURL = item.thumbnailURL,
                name =  item.name
        )
    }
}
