package io.velsavio.capture.feature.authentication.welcome

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velsavio.ubs.R
import io.velsavio.capture.view.extensions.inflate

class IntroPagerAdapter(private val mItems: Array<String>) : PagerAdapter() {

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {

        // Position is zero-based, so position 0 of three items reads as page 1 of 3.
        val active = collection.context.getString(R.string.accessibility_active_page, position + 1, mItems.size)

        val layout = collection.inflate(R.layout.item_text_intro, false)
        val textView = layout.findViewById<TextView>(R.id.velsavio_item_text_1).apply {
            contentDescription = active
            text = mItems[position]
        }

        collection.addView(layout)
        return layout
    }

    override fun destroyItem(collection: ViewGroup, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return mItems.size
    }

    /**
     * Each page is keyed by its inflated view, since instantiateItem returns the layout itself.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
