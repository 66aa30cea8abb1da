/*
 * Turns an Action into an Intent and starts it: implementors supply the context and startActivity,
 * and the default handle builds the intent.
 */
package io.velsavio.capture.view.navigation

import android.content.Context
import android.content.Intent

interface ActionHandler {
    val context: Context

    fun startActivity(intent: Intent)

    fun handle(action: Action) {
        when (action) {
            is Action.ActivityAction -> {
                // Explicit intent aimed at the action's activity class.
                val intent = Intent(context, action.clazz)
                intent.putExtras(action.getExtras())
                // Assignment replaces any flags on the intent with the action's flags.
                intent.flags = action.getFlags()
                startActivity(intent)
            }
            is Action.IntentAction -> {
                // Implicit intent, resolved by the system from the action name set below.
                val intent = Intent()
                intent.putExtras(action.getExtras())
                intent.flags = action.getFlags()
                intent.action = action.actionName
                startActivity(intent)
            }
        }
    }
}
