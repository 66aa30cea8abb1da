package io.velsavio.capture.feature.messagedetail.model

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velsavio.ubs.R
import io.velsavio.capture.business.mapper.MediaItemMapper
import io.velsavio.capture.view.GrowingLinearLayout
import io.velsavio.capture.view.extensions.bindView

class MessageViewHolder(view: View, val mediaItemMapper: MediaItemMapper) : RecyclerView.ViewHolder(view) {
    /**
     * Non-null: reading it requires the layout to contain this id.
     */
    val text: TextView by bindView(this, R.id.velsavio_item_text_1)
    val caption: TextView? by bindView(this, R.id.velsavio_item_caption)
    /**
     * The waiting indicator uses the velsavio_item_image id.
     */
    val waiting: ImageView? by bindView(this, R.id.velsavio_item_image)
    /**
     * Nullable, like caption and waiting; the adapter skips it with safe calls.
     */
    val attachments: GrowingLinearLayout? by bindView(this, R.id.velsavio_message_detail_attachments)
}
