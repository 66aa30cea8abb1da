package io.velsavio.capture.feature.messagedetail.model

import android.support.v7.util.ListUpdateCallback

/**
 * An [ListUpdateCallback] which offsets the incoming list update positions [offset] items.
 *
 * This is useful in [MessageAdapter] since the first item holds the privacy message.
 */
class OffsetListUpdateCallback(private val adapter: MessageAdapter) : ListUpdateCallback {
    /**
     * Adapter position 0 is the privacy row, so list position 0 maps to adapter position 1. For
     * example, onInserted(3, 2) notifies an insert of 2 items at position 4.
     */
    private val offset = 1

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter.notifyItemRangeChanged(position + offset, count, payload)
    }

    override fun onInserted(position: Int, count: Int) {
        adapter.notifyItemRangeInserted(position + offset, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter.notifyItemRangeRemoved(position + offset, count)
    }

    /**
     * Both ends shift by the same offset, so a move never lands on the privacy row.
     */
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(fromPosition + offset, toPosition + offset)
    }
}
