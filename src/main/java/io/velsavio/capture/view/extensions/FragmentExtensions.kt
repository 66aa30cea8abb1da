package io.velsavio.capture.view.extensions

import android.content.Context
import android.support.v4.app.Fragment

/**
 * Require that a non-NULL context is returned for a Fragment instance
 */
fun Fragment.requireContext(): Context = context!!
