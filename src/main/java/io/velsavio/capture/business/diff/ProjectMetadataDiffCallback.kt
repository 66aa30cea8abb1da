/*
 * Decides row identity when diffing two project metadata lists, keyed on projectId rather than on
 * any id of the entry itself.
 */
package io.velsavio.capture.business.diff

import io.velsavio.capture.business.model.ProjectMetadata

/**
 * Two entries with one projectId would both match the same row.
 */
class ProjectMetadataDiffCallback(private val oldItems: List<ProjectMetadata>,
                            private val newItems: List<ProjectMetadata>): ListDiffCallback<ProjectMetadata>(oldItems, newItems) {

    /**
     * Metadata entries count as the same row when projectId matches, even if other fields changed.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItems[oldItemPosition].projectId == newItems[newItemPosition].projectId
}
