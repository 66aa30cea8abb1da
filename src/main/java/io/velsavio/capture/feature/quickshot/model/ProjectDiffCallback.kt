/*
 * Tells DiffUtil how to match projects between two versions of ProjectListAdapter's list.
 */
package io.velsavio.capture.feature.quickshot.model

import io.velsavio.capture.business.diff.ListDiffCallback
import io.velsavio.capture.feature.projectintro.factory.ProjectDetailModel

/**
 * Custom instance of [ListDiffCallback] for handling our project objects comparisons
 */
internal class ProjectDiffCallback(
    private val oldItems: List<ProjectDetailModel>,
    private val newItems: List<ProjectDetailModel>
): ListDiffCallback<ProjectDetailModel>(oldItems, newItems) {

    /**
     * Identity is plain equals on the whole model, not a key, so a project that no longer equals
     * its old model is treated as removed and inserted.
     */
    override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
        val oldItem = oldItems[oldPos]
        val newItem = newItems[newPos]
        return oldItem == newItem
    }
}
