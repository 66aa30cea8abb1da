package io.velsavio.capture.view.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Extension function for the ViewGroup class.
 * Simplifies the [LayoutInflater.inflate] method.
 *
 * @param layoutId the layout to inflate into the context
 * @param attachToParent true if the inflated view should be attached to its parent
 */
fun ViewGroup.inflate(layoutId: Int, attachToParent: Boolean): View {
    // The parent is always passed so its layout params apply, even when attachToParent is false.
    return LayoutInflater.from(context).inflate(layoutId, this, attachToParent)
}
