package io.velsavio.capture.feature.setting.general

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.velsavio.ubs.R
import io.velsavio.capture.feature.setting.general.item.SettingItem
import io.velsavio.capture.view.extensions.bindView

class TitleSubtitleViewHolder(view: View) : RecyclerView.ViewHolder(view), ArgsBinder<SettingItem.ActionItem> {

    private val title by bindView<TextView>(R.id.velsavio_item_title)
    private val subtitle by bindView<TextView>(R.id.velsavio_item_subtitle)

    override fun bind(item: SettingItem.ActionItem) {
        title.text = item.title

        // An empty subtitle is hidden with GONE, so it takes no space. VISIBLE is set again
        // because a recycled holder may come from a row that hid it.
        if (item.subtitle.isEmpty())
            subtitle.visibility = View.GONE
        else {
            subtitle.visibility = View.VISIBLE
            subtitle.text = item.subtitle
        }

        // The listener is replaced on every bind, so a recycled holder acts on its current item.
        itemView.setOnClickListener(ItemClickListener(item))
    }

    private class ItemClickListener(
        private val item: SettingItem.ActionItem) : View.OnClickListener {

        override fun onClick(v: View) {
            item.clickHandler.handle(item)
        }
    }
}
