/*
 * Adapts a Fragment into a FragmentActionHandler so actions start activities through that
 * fragment.
 */
package io.velsavio.capture.view.navigation

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment

fun Fragment.toActionHandler() = object : io.velsavio.capture.view.navigation.FragmentActionHandler {
    override val fragment: Fragment = this@toActionHandler
    // The context is captured once, when the handler is built; requireContext throws if the
    // fragment is not attached at that moment.
    override val context: Context = this@toActionHandler.requireContext()

    override fun startActivity(intent: Intent) {
        fragment.startActivity(intent)
    }
}
