package io.velsavio.capture.feature.messagedetail.model

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.velsavio.ubs.R
import io.velsavio.capture.business.mapper.MediaItemMapper
import io.velsavio.capture.business.model.ImageMediaItem
import io.velsavio.capture.business.model.MessageAttachment
import io.velsavio.capture.business.model.Place
import io.velsavio.capture.business.model.VideoMediaItem
import io.velsavio.capture.feature.gallery.GalleryActivity
import io.velsavio.capture.framework.image.ImageLoader
import io.velsavio.capture.view.extensions.inflate

class AttachmentAdapter(
    private val items: List<MessageAttachment>,
    private val mediaItemMapper: MediaItemMapper
) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the holder stored in the view's tag; a view without a tag is inflated fresh and
        // tagged.
        val holder: AttachmentViewHolder = if (convertView?.tag != null) {
            convertView.tag as AttachmentViewHolder
        } else {
            val itemView = parent.inflate(R.layout.item_message_attachment, false)
            AttachmentViewHolder(itemView).apply {
                itemView.tag = this
            }
        }
        with(holder) {
            val item = items[position]
            // This runs on click, not on bind, so an unknown media type throws only when tapped. A
            // video with an empty streamUrl plays from downloadUrl.
            val listener: ((View, MessageAttachment) -> Unit) = { view, msgAttachment ->
                val data: Place
                when (msgAttachment.mediaType) {
                    "video" -> data =
                        VideoMediaItem(
                            msgAttachment.thumbnailUrl,
                            msgAttachment.downloadUrl,
                            if (msgAttachment.streamUrl.isEmpty()) msgAttachment.downloadUrl else msgAttachment.streamUrl
                        )
                    "photo" -> data = ImageMediaItem(msgAttachment.thumbnailUrl, msgAttachment.downloadUrl)
                    else -> throw IllegalStateException("Invalid Media Type")
                }

                GalleryActivity.start(view.context, data)
            }
            // Visibility is set on every bind because a recycled view keeps whatever the previous
            // item left.
            playView.visibility = if (item.mediaType == "video") View.VISIBLE else View.GONE
            ImageLoader.load(view.context, item.thumbnailUrl).into(image)
            // Each bind sets a new listener, replacing the one bound to the view's earlier item.
            view.setOnClickListener(AttachmentViewHolder.ItemClickListener(listener, item))
        }
        return holder.view
    }

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getCount() = items.size
}
