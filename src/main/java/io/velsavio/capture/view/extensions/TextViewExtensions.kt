/*
 * TextView helpers: a string stream of edits, and a setter that runs a fallback ViewAction instead
 * of setting empty text.
 */
package io.velsavio.capture.view.extensions

import android.widget.TextView
import com.jakewharton.rxbinding2.widget.RxTextView

val hideAction = HideOnEmptyAction()

fun TextView.textChanges() = RxTextView.textChanges(this).skipInitialValue().map { it.toString() }!!

fun TextView.setTextOrAction(text: String, actionIfEmpty: ViewAction) {
    // Empty text leaves the current text untouched; passing hideAction makes the view GONE.
    if (text.isEmpty()) actionIfEmpty.action(this)
    else setText(text)
}
