/*
 * Decides row identity when diffing two lists of user uploads, keyed on uploadId.
 */
package io.velsavio.capture.business.diff

import io.velsavio.capture.business.model.UserUploadItem

/**
 * Both lists are kept here and passed to ListDiffCallback; positions index them directly.
 */
class UserUploadItemDiffCallback(private val oldItems: List<UserUploadItem>,
                             private val newItems: List<UserUploadItem>): ListDiffCallback<UserUploadItem>(oldItems, newItems) {

    /**
     * Upload items count as the same row when uploadId matches, even if other fields changed.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItems[oldItemPosition].uploadId == newItems[newItemPosition].uploadId
}
