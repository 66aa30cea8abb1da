/*
 * Click listener that ignores which view was clicked and passes its stored feed item to the
 * action.
 */
package io.velsavio.capture.feature.main.feed

import android.view.View
import io.velsavio.capture.business.model.FeedItem

internal class FeedItemSecondClickListener(
private val action: (FeedItem) -> Unit,
private val item: FeedItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        action.invoke(item)
    }
}
