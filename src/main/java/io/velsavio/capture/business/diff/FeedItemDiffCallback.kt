/*
 * Decides row identity when diffing two feed item lists, matching entries by id alone.
 */
package io.velsavio.capture.business.diff

import io.velsavio.capture.business.model.FeedItem

/**
 * Positions index straight into the stored lists, so an out-of-range position throws.
 */
class FeedItemDiffCallback(private val oldItems: List<FeedItem>,
                            private val newItems: List<FeedItem>): ListDiffCallback<FeedItem>(oldItems, newItems){

    /**
     * Feed items count as the same row when their ids match, even if other fields changed.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItems[oldItemPosition].id == newItems[newItemPosition].id
}
