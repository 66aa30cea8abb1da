package io.velsavio.capture.feature.messagedetail

import io.velsavio.capture.framework.logger.Logger2.logDebug

/**
 * Used as onComplete for the delete in onAttach; it only logs LogMarkThreadReadEnd.
 */
object MarkThreadReadEndAction : () -> Unit {
    override fun invoke() = logDebug(message = LogMarkThreadReadEnd)
}
