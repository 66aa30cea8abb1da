/*
 * Models settings-list rows as a closed set of variants: headers carry only a title, while action
 * and toggle rows each carry a click handler typed to their own variant. ToggleItem.checked is
 * mutable so the view layer can write the switch state back before calling the handler.
 */
package io.velsavio.capture.feature.setting.general.item

sealed class SettingItem {

    /**
     * An item which changes a setting value.
     */
    class ActionItem(val title: String, val subtitle: String,
                     val clickHandler: ((item: ActionItem) -> Unit)) : SettingItem() {

        /**
         * Builds an action row with no subtitle by passing an empty string.
         */
        constructor(title: String, clickHandler: (item: ActionItem) -> Unit) : this(title, "", clickHandler)
    }

    /**
     * A header item which contains a title.
     */
    class HeaderItem(val title: String) : SettingItem()


    /**
     * An item representing a toggle button with a title.
     */
    class ToggleItem(val title: String, val subtitle: String,
                     /**
                      * Whether the toggle is checked or not.
                     */
                     var checked: Boolean,
                     val clickHandler: ((item: ToggleItem) -> Unit)) : SettingItem()
}
