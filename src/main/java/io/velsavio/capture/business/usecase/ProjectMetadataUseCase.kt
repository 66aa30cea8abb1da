/*
 * Holds the project and metadata repositories, plus a mapper that keeps only the metadata entries
 * whose open flag is true, in their original order. An empty list maps to an empty list.
 */
package io.velsavio.capture.business.usecase

import io.reactivex.functions.Function
import io.velsavio.capture.business.model.ProjectMetadata
import io.velsavio.capture.repository.metadata.MetadataRepository
import io.velsavio.capture.repository.project.ProjectRepository

class ProjectMetadataUseCase(
    val projectRepository: ProjectRepository,
    val metadataRepository: MetadataRepository
) {

    object FilterEnabledMapper : Function<List<ProjectMetadata>, List<ProjectMetadata>> {
        override fun apply(projects: List<ProjectMetadata>): List<ProjectMetadata> {
            return projects.filter { it.open }
        }
    }
}
