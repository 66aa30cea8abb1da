package io.velsavio.capture.feature.main.feed.adapter

import android.view.View
import android.widget.TextView
import io.velsavio.capture.business.model.Project

internal class FeedProjectDropDownHolder(
    private val view: View
) {

    companion object {

    }

    /**
     * Looked up once per inflated view. The cast throws if the layout has no android.R.id.text1.
     */
    private val textView = view.findViewById(android.R.id.text1) as TextView

    /**
     * Returns the view so the adapter can hand it straight back.
     */
    fun bind(
        item: Project
    ): View {

        textView.text = item.title

        return view
    }
}
