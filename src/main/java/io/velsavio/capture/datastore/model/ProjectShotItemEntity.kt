/*
 * Immutable record of one project shot item, except projectId, a var that can be reassigned after
 * construction.
 */
package io.velsavio.capture.datastore.model

data class ProjectShotItemEntity(
        val id: String,
        var projectId: String,
        val title: String,
        val description: String,
        val totalContributions: Int,
        val sample: String,
        val caption: Boolean,
        val durationInSecond: Long
)
