/*
 * Lays out every adapter row as a child view. All rows are rebuilt whenever the adapter reports a
 * change through the observer that the adapter setter registers.
 */
package io.velsavio.capture.view

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.widget.BaseAdapter
import android.widget.LinearLayout

/**
 * A LinearLayout that shows every row of its adapter at once, for short lists inside a scrolling list.
 */
class GrowingLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnItemClickListener {
        fun onItemClick(parent: GrowingLinearLayout, view: View, pos: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null

    private val observer = object : DataSetObserver() {
        override fun onChanged() = populate()
    }

    var adapter: BaseAdapter? = null
        set(value) {
            // The old adapter is unregistered before the field changes, so assigning the same
            // adapter again doesn't register the observer twice, which DataSetObservable rejects
            // with an exception.
            field?.unregisterDataSetObserver(observer)
            field = value
            value?.registerDataSetObserver(observer)
            populate()
        }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    private fun populate() {
        removeAllViews()
        val rows = adapter ?: return
        for (pos in 0 until rows.count) {
            // A null convertView means each rebuild makes fresh rows.
            val row = rows.getView(pos, null, this)
            // Each row captures its own pos, and populate runs again on every change, so the
            // position a row reports stays current.
            row.setOnClickListener { onItemClickListener?.onItemClick(this, it, pos) }
            addView(row)
        }
    }
}
