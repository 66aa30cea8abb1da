package io.velsavio.capture.view.navigation

import android.content.Context
import android.content.Intent

/**
 * Handles actions by starting activities from a plain [Context]
 */
class DeepLinkRouter(override val context: Context) : ContextActionHandler {

    override fun startActivity(intent: Intent) {
        // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on the intent,
        // otherwise startActivity throws.
        context.startActivity(intent)
    }
}
