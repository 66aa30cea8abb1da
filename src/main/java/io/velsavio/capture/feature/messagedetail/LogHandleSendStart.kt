/*
 * Supplies the debug log text written as each send click starts being handled.
 */
package io.velsavio.capture.feature.messagedetail

object LogHandleSendStart : () -> String {
    override fun invoke(): String {
        return "--> handleSendAction()"
    }
}
