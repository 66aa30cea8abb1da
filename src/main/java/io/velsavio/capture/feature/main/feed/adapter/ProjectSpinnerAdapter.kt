package io.velsavio.capture.feature.main.feed.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.velsavio.ubs.R
import io.velsavio.capture.business.model.Project
import io.velsavio.capture.view.extensions.inflate
import kotlin.properties.Delegates

class ProjectSpinnerAdapter : BaseAdapter() {

    /**
     * Every assignment redraws the spinner, even when the new list equals the old one.
     */
    var items: List<Project> by Delegates.observable(
        emptyList(),
        { _, _, _ -> notifyDataSetChanged() })

    override fun getView(position: Int, convertView: View?, parentView: ViewGroup): View {
        // A recycled view is reused only if its tag holds a holder. Views inflated here always get
        // one.
        return (if (convertView?.tag != null)
            convertView.tag as FeedProjectDropDownHolder
        else {
            val inflated = parentView.inflate(R.layout.simple_toolbar_spinner_item,
                attachToRoot = false
            )
            FeedProjectDropDownHolder(
                inflated
            ).also { inflated.tag = it }
        }).bind(items[position])
    }

    /**
     * Dropdown rows use another layout but the same holder. Both layouts must contain
     * android.R.id.text1.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return (if (convertView?.tag != null)
            convertView.tag as FeedProjectDropDownHolder
        else {
            val inflated = parent.inflate(R.layout.support_simple_spinner_dropdown_item,
                attachToRoot = false
            )
            FeedProjectDropDownHolder(
                inflated
            ).also { inflated.tag = it }
        }).bind(items[position])
    }

    override fun getItem(position: Int): Any = items[position]

    /**
     * Ids are positions, so they change whenever the list changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = items.size

}
