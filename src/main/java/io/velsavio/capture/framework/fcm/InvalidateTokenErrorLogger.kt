/*
 * Logs a failed token invalidation together with its throwable.
 */
package io.velsavio.capture.framework.fcm

import io.reactivex.functions.Consumer
import io.velsavio.capture.framework.logger.Logger2

object InvalidateTokenErrorLogger:Consumer<Any?> {
	override fun accept(t: Any?) {
		// Any argument that is not a Throwable throws ClassCastException here.
		t as Throwable
		Logger2.log(throwable = t) { "<--invalidateToken()" }
	}
}
