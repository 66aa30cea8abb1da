/*
 * Consumer that logs a debug line when token invalidation starts, ignoring its argument.
 */
package io.velsavio.capture.framework.fcm

import io.reactivex.functions.Consumer
import io.velsavio.capture.framework.logger.Logger2

object InvalidateTokenStartLogger : Consumer<Any?> {
	override fun accept(t: Any?) = Logger2.logDebug { "--> invalidateToken()" }
}
