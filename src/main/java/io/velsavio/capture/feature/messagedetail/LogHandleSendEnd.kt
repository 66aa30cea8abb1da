/*
 * Supplies the debug log text written after a sent message is stored and its sync job scheduled.
 */
package io.velsavio.capture.feature.messagedetail

object LogHandleSendEnd : () -> String {
    override fun invoke(): String {
        return "<-- handleSendAction"
    }
}
