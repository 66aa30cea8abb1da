/*
 * RxJava Action that logs a debug line when token invalidation completes.
 */
package io.velsavio.capture.framework.fcm

import io.reactivex.functions.Action
import io.velsavio.capture.framework.logger.Logger2

object InvalidateTokenEndLogger:Action {
	override fun run() = Logger2.logDebug { "<--invalidateToken()" }
}
