package io.velsavio.capture.feature.main.inbox.model

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.velsavio.ubs.R
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.feature.messagedetail.MessageDetailActivity
import io.velsavio.capture.view.extensions.inflate2
import io.velsavio.capture.view.extensions.loadImage
import kotlin.properties.Delegates

/**
 * Read and unread threads are inflated from different row layouts, chosen by getItemViewType.
 */
class ThreadAdapter: RecyclerView.Adapter<ThreadViewHolder>() {

    companion object {
        private const val TYPE_READ = 0
        private const val TYPE_UNREAD = 1
    }

    /**
     * Any assignment, even of an equal list, triggers a full rebind through notifyDataSetChanged.
     */
    var items: List<ThreadItemModel> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThreadViewHolder {
        // Any view type other than TYPE_READ gets the unread layout.
        return ThreadViewHolder(
                parent.inflate2(
                        (if (viewType == TYPE_READ) R.layout.item_chat_thread else R.layout.item_chat_thread_unread), false))
    }

    override fun onBindViewHolder(holder: ThreadViewHolder, position: Int) {
        val entry = items[position]
        holder.image.loadImage(entry.image, isRounded = false, placeholder = entry.initialsDrawable)
        holder.title.text = entry.title
        holder.subTitle.text = entry.subTitle
        holder.date.text = entry.time
        // The indicator is nullable, so a row without unread_indicator skips this.
        holder.indicator?.visibility = if (entry.read) View.GONE else View.VISIBLE

        holder.itemView.setOnClickListener {
            EventsTracker.track(ActionEvent("MESSAGES_THREAD_DISPLAY"))
            val context = holder.itemView.context
            // Requires the item view's context to be an Activity, or the cast throws.
            val activity = context as Activity
            val intent = Intent(activity, MessageDetailActivity::class.java)
            // The detail screen receives the thread id under this extra key.
            intent.putExtra("io.velsavio.extra.threadId", entry.id)
            activity.startActivity(intent)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position].read) {
            true -> TYPE_READ
            else -> TYPE_UNREAD
        }
    }

}
