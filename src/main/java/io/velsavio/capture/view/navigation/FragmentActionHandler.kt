/*
 * Gives handlers the fragment they start activities from.
 */
package io.velsavio.capture.view.navigation

import android.support.v4.app.Fragment

/**
 * An [ActionHandler] that starts activities from a fragment.
 */
interface FragmentActionHandler : ActionHandler {
    val fragment: Fragment
}
