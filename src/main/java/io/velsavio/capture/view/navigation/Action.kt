/*
 * Sealed navigation command with extras and intent flags, targeting either an intent action name
 * or an activity class.
 */
package io.velsavio.capture.view.navigation

sealed class Action {

    abstract fun getExtras(): Extras

    abstract fun getFlags(): Int

    abstract class IntentAction(val actionName: String) : Action()

    abstract class ActivityAction(val clazz: Class<*>) : Action()
}
