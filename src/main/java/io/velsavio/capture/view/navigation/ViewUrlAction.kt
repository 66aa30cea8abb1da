/*
 * Action that fires an ACTION_VIEW intent for a URL, with UrlExtras and no flags.
 */
package io.velsavio.capture.view.navigation

import android.content.Intent

class ViewUrlAction(url: String): Action.IntentAction(Intent.ACTION_VIEW) {

    /**
     * Extras are built once, so each getExtras call returns the same instance.
     */
    private val urlExtras = UrlExtras(url)

    override fun getExtras(): Extras = urlExtras

    override fun getFlags(): Int {
        return 0
    }
}
