package io.velsavio.capture.view.extensions

import android.view.View

/**
 * Something done to a view, such as hiding it.
 */
open class ViewAction(val action: (View) -> Unit)
