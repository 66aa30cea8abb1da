package io.velsavio.capture.feature.quickshot.model

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.velsavio.ubs.R
import io.velsavio.capture.feature.projectdetail.model.ShotDetailModel
import io.velsavio.capture.view.extensions.inflate

class ShotListAdapter(
    private val items: List<ShotDetailModel>
) : BaseAdapter() {

    /**
     * A recycled view carries its ShotViewHolder in its tag; new views get one stored there so
     * later reuse finds it, and are made clickable only once.
     */
    override fun getView(position: Int, convertView: View?, parentView: ViewGroup): View =
        (convertView?.tag?.let { it as ShotViewHolder } ?: parentView.inflate(R.layout.item_quick_shot_shot_item, false).run {
            ShotViewHolder(this).also {
                this.tag = it
                this.isClickable = true
            }
        }).apply {
            val item = items[position]

            title.text = item.title
        }.view

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    /**
     * Ids are just positions, so they do not stay stable when the list changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}
