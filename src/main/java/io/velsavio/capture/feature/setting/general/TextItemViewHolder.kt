/*
 * Binds a header row of the settings list by putting the header item's title into its single text
 * view.
 */
package io.velsavio.capture.feature.setting.general

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.velsavio.ubs.R
import io.velsavio.capture.feature.setting.general.item.SettingItem
import io.velsavio.capture.view.extensions.bindView

class TextItemViewHolder(view: View) : RecyclerView.ViewHolder(view), ArgsBinder<SettingItem.HeaderItem> {

    private val text by bindView<TextView>(R.id.velsavio_item_text_1)

    /**
     * Only the text is set, so a recycled holder has nothing else to reset.
     */
    override fun bind(item: SettingItem.HeaderItem) {
        text.text = item.title
    }
}
