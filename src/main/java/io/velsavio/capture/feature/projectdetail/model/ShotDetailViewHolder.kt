/*
 * Holds one shot row's title and subtitle views, taken from the row view through the bindView
 * delegate, for the adapter to fill in.
 */
package io.velsavio.capture.feature.projectdetail.model

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.velsavio.ubs.R
import io.velsavio.capture.view.extensions.bindView

class ShotDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val title: TextView by bindView(R.id.velsavio_item_title)

    val subTitle: TextView by bindView(R.id.velsavio_item_subtitle)
}
