/*
 * Holds the child views of one feed row in a RecyclerView, each found by its id through the
 * bindView property delegate. It also carries a ColorProvider for the code that binds data to the
 * row.
 */
package io.velsavio.capture.feature.main.feed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velsavio.ubs.R
import io.velsavio.capture.view.ColorProvider
import io.velsavio.capture.view.extensions.bindView

class FeedItemViewHolder(
    view: View,
    val colorProvider: ColorProvider
) : RecyclerView.ViewHolder(view) {

    val authorAvatar: ImageView by bindView(R.id.velsavio_item_author_avatar)
    val authorName: TextView by bindView(R.id.velsavio_item_author_name)
    val image: ImageView by bindView(R.id.velsavio_item_image)
    val title: TextView by bindView(R.id.velsavio_item_title)
    val likeCounter: TextView by bindView(R.id.velsavio_item_like_counter)
    /**
     * The upload time is shown in the layout's subtitle view.
     */
    val uploadTime: TextView by bindView(R.id.velsavio_item_subtitle)

    val actionMore: ImageView by bindView(R.id.velsavio_item_action_more)
    val actionShare: ImageView by bindView(R.id.velsavio_item_action_share)
    /**
     * FeedItemDisableClickListener disables this view when it is clicked.
     */
    val actionLike: ImageView by bindView(R.id.velsavio_item_action_like)

    /**
     * The duration uses the layout's generic text_1 view.
     */
    val duration: TextView by bindView(R.id.velsavio_item_text_1)
}
