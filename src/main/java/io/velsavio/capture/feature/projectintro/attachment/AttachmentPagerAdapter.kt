/*
 * Backs a view pager with one page per attachment: getItem builds an image or video fragment
 * depending on the runtime type of the item at that index, and getCount keeps the page count equal
 * to the list size.
 */
package io.velsavio.capture.feature.projectintro.attachment

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import io.velsavio.capture.business.model.ImageMediaItem
import io.velsavio.capture.business.model.Place
import io.velsavio.capture.business.model.VideoMediaItem

class AttachmentPagerAdapter(fm: FragmentManager, private val items: List<Place>) : FragmentPagerAdapter(fm) {
    /**
     * Items are read by position, so page i always shows items[i].
     */
    override fun getItem(i: Int): Fragment =
            when (val attachment = items[i]) {
                is ImageMediaItem -> ImageAttachmentFragment.newInstance(attachment)
                is VideoMediaItem -> VideoAttachmentFragment.newInstance(attachment)
            }

    override fun getCount(): Int = items.size
}
