/*
 * Decides row identity when diffing two project lists, matching entries by id alone.
 */
package io.velsavio.capture.business.diff

import io.velsavio.capture.business.model.Project

/**
 * Both lists are kept here and also passed to ListDiffCallback; positions index them directly.
 */
class ProjectDiffCallback(private val oldItems: List<Project>,
                            private val newItems: List<Project>): ListDiffCallback<Project>(oldItems, newItems) {

    /**
     * Projects count as the same row when their ids match, even if other fields changed.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItems[oldItemPosition].id == newItems[newItemPosition].id
}
