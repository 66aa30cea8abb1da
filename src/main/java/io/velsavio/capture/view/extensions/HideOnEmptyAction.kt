/*
 * A ViewAction that hides the view it is given by setting it GONE.
 */
package io.velsavio.capture.view.extensions

import android.view.View

class HideOnEmptyAction : ViewAction(action = { view -> view.visibility = View.GONE })
