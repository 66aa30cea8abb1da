/*
 * Reads the IntentExtras stored under the "extras" key, or null when absent.
 */
package io.velsavio.capture.view.navigation

import android.content.Intent

object IntentParser {
    fun Intent.parse(): IntentExtras? {
        return getParcelableExtra("extras")
    }
}
