/*
 * Holds the views of one project row plus the project bound to it, which ProjectListAdapter reads
 * when the row is expanded.
 */
package io.velsavio.capture.feature.quickshot.model

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velsavio.ubs.R
import io.velsavio.capture.feature.projectintro.factory.ProjectDetailModel
import io.velsavio.capture.view.GrowingLinearLayout
import io.velsavio.capture.view.extensions.bindView

/**
 * Cached version of the Recyclerview bound project
 */
class QuickShotProjectViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Set in onBindViewHolder; reading it before the first bind throws.
     */
    lateinit var item: ProjectDetailModel

    val image: ImageView by bindView(R.id.velsavio_item_image)

    val title: TextView by bindView(R.id.velsavio_item_title)

    val contributors: TextView by bindView(R.id.velsavio_item_text_1)

    /**
     * Its visibility is the row's expanded state, which the adapter switches between VISIBLE and
     * GONE.
     */
    val shotsContainer: View by bindView(R.id.velsavio_quick_shot_container)

    val shotsList: GrowingLinearLayout by bindView(R.id.velsavio_shot_items)

}
