/*
 * Handles link taps as LinkMovementMethod does, but catches any exception thrown while dispatching
 * the touch.
 */
package io.velsavio.capture.framework.android

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

class SafeLinkMovementMethod(private val fallbackAction: (() -> Unit)? = null) :
    LinkMovementMethod() {
    override fun onTouchEvent(
        widget: TextView,
        buffer: Spannable,
        event: MotionEvent
    ): Boolean {
        return try {
            return super.onTouchEvent(widget, buffer, event)
        } catch (e: Exception) {
            // The optional fallback runs instead, and returning true marks the event as consumed.
            fallbackAction?.invoke()
            true
        }
    }
}
