/*
 * Treats every editor action alike, whatever its actionId or key event; returning true keeps the
 * TextView's own handling of the action from running.
 */
package io.velsavio.capture.view.extensions

import android.view.KeyEvent
import android.widget.TextView

/**
 * Runs [action] on the keyboard's editor action and reports it handled.
 */
class EditorActionListener(private val action: () -> Unit) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        action()
        return true
    }
}
