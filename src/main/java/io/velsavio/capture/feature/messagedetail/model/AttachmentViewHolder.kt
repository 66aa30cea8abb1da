package io.velsavio.capture.feature.messagedetail.model

import android.view.View
import android.widget.ImageView
import com.velsavio.ubs.R
import io.velsavio.capture.business.model.MessageAttachment

class AttachmentViewHolder(val view: View) {
    /**
     * Each view is looked up once per holder and then cached for later binds.
     */
    val image: ImageView by lazy { view.findViewById<ImageView>(R.id.velsavio_item_image) }
    val playView: ImageView by lazy { view.findViewById<ImageView>(R.id.velsavio_item_action_play) }

    /**
     * Captures the item at bind time and forwards it with the clicked view.
     */
    class ItemClickListener(
        private val listener: ((View, MessageAttachment) -> Unit),
        private val item: MessageAttachment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            listener.invoke(v, item)
        }
    }
}
