/*
 * Exposes a Button's click events as an RxBinding observable stream.
 */
package io.velsavio.capture.view.extensions

import android.widget.Button
import com.jakewharton.rxbinding2.view.RxView

fun Button.clicks() = RxView.clicks(this)
