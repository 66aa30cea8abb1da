package io.velsavio.capture.view.extensions

import android.support.design.widget.TextInputLayout
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable

/**
 * Throws if the layout has no EditText; the text present at subscription is not emitted.
 */
fun TextInputLayout.textChanges(): Observable<CharSequence> = RxTextView.textChanges(editText!!).skipInitialValue()

/**
 * Without an EditText this yields the string "null", since toString on a null receiver gives that.
 */
val TextInputLayout.text
    get() = editText?.text.toString()

/**
 * Observable which emits only when the object has Lost Focus
 *
 * @return Observable which emits the current text when focus is lost
 */
fun TextInputLayout.focusChanges(): Observable<CharSequence> = Observable
        .create<Boolean> { emitter ->
            editText!!.setOnFocusChangeListener { _, hasFocus -> emitter.onNext(hasFocus) }
        }
        .filter { hasFocus -> !hasFocus }
        .map { editText!!.text as CharSequence }

fun TextInputLayout.showError(messageRes: Int) {
    isErrorEnabled = true
    error = context.getString(messageRes)
}

fun TextInputLayout.clearError() {
    isErrorEnabled = false
    error = null
}
