package io.velsavio.capture.feature.main.join.model

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velsavio.ubs.R
import io.velsavio.capture.business.model.ProjectMetadata
import io.velsavio.capture.view.extensions.bindView

/**
 * The [RecyclerView.ViewHolder] for a list of any [ProjectMetadata]
 */
class ProjectViewHolder(
    view: View,
    val itemClickListener: ((ProjectMetadata) -> Unit)?) : RecyclerView.ViewHolder(view) {

    /**
     * Bound by id, so the inflated item layout must contain both velsavio_item_title and
     * velsavio_item_image.
     */
    val title: TextView by bindView(R.id.velsavio_item_title)
    val thumbnail: ImageView by bindView(R.id.velsavio_item_image)
}
