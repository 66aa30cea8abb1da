/*
 * Binds a list of FeedItem values to item_feed rows and sends each row's taps to the FeedView
 * presenter. The fragment replaces items and sets userId, then dispatches diff updates.
 * onBindViewHolder reads both, so userId must be set before the first bind. Each bind rebuilds
 * every view's content, visibility and listeners from the item, because a recycled holder still
 * carries the previous row's state.
 */
package io.velsavio.capture.feature.main.feed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.velsavio.ubs.R
import io.velsavio.capture.business.model.FeedItem
import io.velsavio.capture.business.mapper.DateMapper
import io.velsavio.capture.framework.ext.DimensionUtils.spToPx
import io.velsavio.capture.framework.ext.toInitials
import io.velsavio.capture.view.ColorProvider
import io.velsavio.capture.view.InitialsDrawable
import io.velsavio.capture.view.extensions.inflate
import io.velsavio.capture.view.extensions.isGone
import io.velsavio.capture.view.extensions.loadImage

internal class FeedAdapter(private val colorProvider: ColorProvider,
                           private val presenter: FeedView)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by the caller. The adapter does not change it itself and relies on the
     * caller to send change notifications.
     */
    var items: List<FeedItem> = emptyList()
    /**
     * Compared with each item's authorUserId to hide the more action on the user's own posts.
     * Reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var userId: String

    /**
     * Each lambda forwards the tapped item to one presenter method: the row body calls
     * showOptions, the more button showReportConfirm, the like button showShare and the share
     * button showDelete.
     */
    private val onItemClickListener: (FeedItem) -> Unit = { item: FeedItem -> presenter.showOptions(item) }
    private val onMoreClickListener: (FeedItem) -> Unit = { item: FeedItem -> presenter.showReportConfirm(item) }
    private val onLikeClickListener: (FeedItem) -> Unit = { item: FeedItem -> presenter.showShare(item) }
    private val onShareClickListener: (FeedItem) -> Unit = { item: FeedItem -> presenter.showDelete(item) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_feed, attachToParent = false)
        return FeedItemViewHolder(view, colorProvider)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only FeedItemViewHolder and there is a
        // single view type.
        val itemHolder: FeedItemViewHolder = holder as FeedItemViewHolder

        val feedItem: FeedItem = items[position]
        val userInitials: String = feedItem.authorName.toInitials()

        with(itemHolder) {
            val resources = itemView.resources
            // The 14sp size is converted to pixels on each bind, so the initials follow the
            // device's font scale. The placeholder drawable is tinted by colorProvider, using the
            // initials as the key.
            val userInitialsTextSizePixels = spToPx(14f, itemView.context)
            val drawable = InitialsDrawable(userInitials, userInitialsTextSizePixels,
                    itemHolder.colorProvider.colorFor(userInitials))

            authorAvatar.loadImage(feedItem.authorAvatarUrl,
                    placeholder = drawable)
            authorName.text = feedItem.authorName
            image.loadImage(feedItem.thumbnailUrl,
                    placeholder = null)
            title.text = feedItem.shotListTitle
            uploadTime.text = DateMapper.formatDate(feedItem.publishedDate)

            val likeCount = feedItem.starredCount

            // The untrimmed string must be longer than three characters, so "1:05" is shown while
            // "0:5" or an empty value hides the field. Padding counts toward the length, so " 5  "
            // is shown as "5".
            if (feedItem.duration.length > 3) {
                duration.isGone = false
                duration.text = feedItem.duration.trim()
            } else {
                duration.isGone = true
            }

            // Zero uses its own string. Any other count is both the plural quantity and the format
            // argument, so 3 selects the plural form and fills in 3.
            if (likeCount == 0) {
                likeCounter.setText(R.string.feed_item_like_counter_zero)
            } else {
                likeCounter.text = resources.getQuantityString(
                        R.plurals.feed_item_like_counter_template,
                        likeCount,
                        likeCount)
            }

            itemView.setOnClickListener { onItemClickListener(feedItem) }

            // INVISIBLE keeps the button's space so the row layout does not shift. The listener is
            // cleared so a recycled holder keeps no handler from an earlier item.
            if (feedItem.authorUserId == userId) {
                actionMore.visibility = View.INVISIBLE
                actionMore.setOnClickListener(null)
            } else {
                actionMore.visibility = View.VISIBLE
                actionMore.setOnClickListener { onMoreClickListener(feedItem) }
            }

            actionShare.setOnClickListener { onShareClickListener(feedItem) }
            actionShare.isGone = !feedItem.shareable
            actionLike.isSelected = feedItem.starred
            // Re-enabled on every bind because a recycled holder may still be disabled from an
            // earlier like tap.
            actionLike.isEnabled = true
            // Disable the like button until the presenter has handled the click
            actionLike.setOnClickListener {
                itemHolder.actionLike.isEnabled = false
                onLikeClickListener(feedItem)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
