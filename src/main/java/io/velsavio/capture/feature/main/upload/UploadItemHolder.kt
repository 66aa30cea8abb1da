/*
 * Holds the views of one upload row, each found by its id through bindView, which
 * UploadListAdapter fills when a row is bound.
 */
package io.velsavio.capture.feature.main.upload

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velsavio.ubs.R
import io.velsavio.capture.view.extensions.bindView

class UploadItemHolder(view: View) : RecyclerView.ViewHolder(view) {
	val image by bindView<ImageView>(R.id.velsavio_item_image)
	val title by bindView<TextView>(R.id.velsavio_item_headline)
	val subHeader1 by bindView<TextView>(R.id.velsavio_item_subheader_1)
	val subHeader2 by bindView<TextView>(R.id.velsavio_item_subheader_2)
	val actionMore by bindView<ImageView>(R.id.velsavio_item_action_more)
	/**
	 * UploadListAdapter shows or hides this per item by its media type.
	 */
	val actionPlay by bindView<ImageView>(R.id.velsavio_item_action_play)
}
