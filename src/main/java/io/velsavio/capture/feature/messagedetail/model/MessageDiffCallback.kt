package io.velsavio.capture.feature.messagedetail.model

import io.velsavio.capture.business.diff.ListDiffCallback
import io.velsavio.capture.business.model.Message

/**
 * Treats two messages as the same item when their ids match.
 */
class MessageDiffCallback(private val oldItems: List<Message>, private val newItems: List<Message>) :
    ListDiffCallback<Message>(oldItems, newItems) {

    /**
     * Identity is the message id alone.
     */
    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        // A message with changed content but the same id stays the same item, so it updates in
        // place instead of being removed and reinserted.
        return oldItems[oldItemPosition].id == newItems[newItemPosition].id
    }
}
