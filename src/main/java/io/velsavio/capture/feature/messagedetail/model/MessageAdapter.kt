package io.velsavio.capture.feature.messagedetail.model

import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.velsavio.ubs.R
import io.velsavio.capture.business.diff.AsyncListDiffer
import io.velsavio.capture.business.mapper.MediaItemMapper
import io.velsavio.capture.business.model.Message
import io.velsavio.capture.view.extensions.inflate

class MessageAdapter(private val mediaItemMapper: MediaItemMapper) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onDataChanged: (() -> Unit)? = null

    /**
     * Shifts every update from differ by one, past the privacy row.
     */
    private val offsetCallback = OffsetListUpdateCallback(this)

    val differ =
        AsyncListDiffer(
            DiffCalculator,
            { result: DiffUtil.DiffResult ->
                result.dispatchUpdatesTo(offsetCallback)
                // Runs after updates are dispatched, so the callback sees the adapter already
                // notified.
                onDataChanged?.invoke()
            }
        )

    /**
     * Backed by differ. Adapter positions are these list positions plus one.
     */
    private var items: List<Message> by differ

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            ViewType.REGULAR -> {
                val messageContainer = parent.inflate(R.layout.item_incoming_message, false)
                return MessageViewHolder(messageContainer, mediaItemMapper)
            }
            ViewType.PRIVACY -> {
                val messageContainer = parent.inflate(R.layout.item_message_privacy, false)
                return MessageViewHolder(messageContainer, mediaItemMapper)
            }
            else -> {
                val messageContainer = parent.inflate(R.layout.item_outgoing_message, false)
                return MessageViewHolder(messageContainer, mediaItemMapper)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val messageHolder = holder as MessageViewHolder
        with(messageHolder) {
            when (position) {
                // Position 0 is the privacy row and gets no data binding.
                0 -> {
                    // Privacy Message.
                }
                else -> {
                    // Subtracts one to skip the privacy row.
                    val message = items[position - 1]
                    text.text = message.body
                    // Caption and waiting icon are exclusive: the caption shows once sent, the
                    // icon while unsent. A null view is skipped.
                    caption?.visibility = if (message.sent) View.VISIBLE else View.GONE
                    waiting?.visibility = if (!message.sent) View.VISIBLE else View.GONE
                    // A new AttachmentAdapter is built on every bind.
                    attachments?.setAdapter(AttachmentAdapter(message.attachments, mediaItemMapper))
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra row is the privacy message, so an empty list still yields one row.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ViewType.PRIVACY
            else -> when (items[position - 1].type) {
                "system", "thread", "message" -> ViewType.REGULAR
                else -> ViewType.URGENT
            }
        }
    }

    private object ViewType {
        const val REGULAR = 0
        const val URGENT = 1
        const val PRIVACY = 2
    }

    private object DiffCalculator : (List<Message>, List<Message>) -> DiffUtil.DiffResult {
        override fun invoke(oldItems: List<Message>, newItems: List<Message>): DiffUtil.DiffResult {
            return DiffUtil.calculateDiff(MessageDiffCallback(oldItems, newItems))
        }
    }
}
