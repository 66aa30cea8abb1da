/*
 * Binds a SettingItem.ToggleItem into a row with a title, a subtitle and a switch, and feeds user
 * changes back into that item. bind clears the switch's checked listener, sets the checked state
 * from the item, and only then attaches a new ToggleCheckedListener, so loading a row never calls
 * the item's handler. Tapping anywhere on the row flips the switch, so row taps and switch taps
 * both reach the item through the same checked listener.
 */
package io.velsavio.capture.feature.setting.general

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import com.velsavio.ubs.R
import io.velsavio.capture.feature.setting.general.item.SettingItem
import io.velsavio.capture.view.extensions.bindView

/**
 * ViewHolder representing a Switch.
 */
class ToggleSettingViewHolder(view: View) : RecyclerView.ViewHolder(view), ArgsBinder<SettingItem> {

    private val title: TextView by bindView(R.id.velsavio_item_title)
    private val subtitle: TextView by bindView(R.id.velsavio_item_subtitle)
    private val toggle: Switch by bindView(R.id.velsavio_item_toggle)

    override fun bind(item: SettingItem) {
        // Only ToggleItem rows may use this holder; any other SettingItem subclass makes this cast
        // throw ClassCastException.
        val toggleItem = item as SettingItem.ToggleItem

        title.text = toggleItem.title
        subtitle.text = toggleItem.subtitle

        // Avoid onClicked when new item is loaded onto the list
        toggle.setOnCheckedChangeListener(null)
        toggle.isChecked = toggleItem.checked
        // Now we can set click listener for the toggle to notify model/presenter
        toggle.setOnCheckedChangeListener(ToggleCheckedListener(toggleItem))
        // The row click only flips the switch and does not call the handler itself, so a row tap
        // notifies the item exactly once, through ToggleCheckedListener.
        itemView.setOnClickListener(ToggleClickListener(this))
    }

    /**
     * Each listener is tied to the item it was built for, and bind replaces it every time, so a
     * recycled holder does not write into the item it showed before.
     */
    internal class ToggleCheckedListener(private val item: SettingItem.ToggleItem) : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
            // The item's state is updated before the handler runs, so the handler reads the new
            // value from the item.
            item.checked = isChecked
            item.clickHandler.invoke(item)
        }
    }

    internal class ToggleClickListener(private val holder: ToggleSettingViewHolder) : View.OnClickListener {

        override fun onClick(view: View?) {
            holder.toggle.toggle()
        }
    }
}
