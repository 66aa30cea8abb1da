/*
 * Holds the views of one project card, each found by its id through bindView, for
 * ProjectListAdapter to fill on every bind.
 */
package io.velsavio.capture.feature.main.project.model

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velsavio.ubs.R
import io.velsavio.capture.view.extensions.bindView

class ProjectHolder(view: View) : RecyclerView.ViewHolder(view) {
	val image by bindView<ImageView>(R.id.velsavio_card_image)
	val title by bindView<TextView>(R.id.velsavio_card_headline)
	val subHeader1 by bindView<TextView>(R.id.velsavio_card_subheader_1)
	val subHeader2 by bindView<TextView>(R.id.velsavio_card_subheader_2)
	val body by bindView<TextView>(R.id.velsavio_card_body)
	/**
	 * ProjectListAdapter hides this toggle and clears its listener when the project has no intro
	 * text.
	 */
	val actionToggleIntroText by bindView<ImageView>(R.id.velsavio_card_action_toggle_intro_text)
}
