/*
 * Click listener that disables the holder's like button, then passes its fixed feed item to the
 * action.
 */
package io.velsavio.capture.feature.main.feed

import android.view.View
import io.velsavio.capture.business.model.FeedItem

internal class FeedItemDisableClickListener(
    private val holder: FeedItemViewHolder,
    private val action: (FeedItem) -> Unit,
    private val item: FeedItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Disabled first, so the like button stops taking taps while the action runs.
        holder.actionLike.setEnabled(false)
        action.invoke(item)
    }
}
