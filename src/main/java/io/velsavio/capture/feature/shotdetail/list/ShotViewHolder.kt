/*
 * Holds the views of one shot row, each looked up through the bindView delegate by its layout id.
 * Its nested listener carries a row's model so that a click reports that exact item.
 */
package io.velsavio.capture.feature.shotdetail.list

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velsavio.ubs.R
import io.velsavio.capture.view.extensions.bindView

class ShotViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val thumbnail: ImageView by bindView(R.id.velsavio_item_image)

    val author: TextView by bindView(R.id.velsavio_item_subheader_1)

    val uploadTime: TextView by bindView(R.id.velsavio_item_subheader_2)

    val title: TextView by bindView(R.id.velsavio_item_headline)

    val duration: TextView by bindView(R.id.velsavio_item_text_1)

    /**
     * Binds one callback to one model; onClick ignores the clicked view and passes only the stored
     * item.
     */
    class ItemClickListener(
            private val onItemClickListener: (ExampleModel) -> Unit,
            private val item: ExampleModel)
        : View.OnClickListener {

        override fun onClick(view: View?) {
            onItemClickListener(item)
        }
    }
}
