/*
 * Tells a list diff that two shots are the same item when their ids match, which lets an edited
 * shot update in place instead of being removed and added.
 */
package io.velsavio.capture.feature.projectdetail.model

import io.velsavio.capture.business.diff.ListDiffCallback

class ShotDiffCallback(
        private val oldItems: List<ShotDetailModel>,
        private val newItems: List<ShotDetailModel>
) : ListDiffCallback<ShotDetailModel>(oldItems, newItems) {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].id == newItems[newItemPosition].id
    }
}
