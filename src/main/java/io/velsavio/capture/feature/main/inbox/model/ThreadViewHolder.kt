/*
 * Holds the views of one thread row, looked up by id through bindView delegates, so ThreadAdapter
 * can fill them. The indicator is nullable, and the adapter reaches it only through a safe call.
 */
package io.velsavio.capture.feature.main.inbox.model

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velsavio.ubs.R
import io.velsavio.capture.view.extensions.bindView

class ThreadViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val title: TextView by bindView(R.id.velsavio_item_subheader_1)
    val subTitle: TextView by bindView(R.id.velsavio_item_subheader_2)
    val image: ImageView by bindView(R.id.velsavio_item_image)
    val date: TextView by bindView(R.id.velsavio_item_text_1)
    val indicator: View? by bindView(R.id.unread_indicator)
}
