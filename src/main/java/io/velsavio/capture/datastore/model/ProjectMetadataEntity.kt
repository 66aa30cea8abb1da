package io.velsavio.capture.datastore.model

/**
 * An open-project listing entry; it is not stored.
 */
data class ProjectMetadataEntity(
        val projectId: String,
        val name: String,
        val thumbnailURL: String,
        val open: Boolean
)
