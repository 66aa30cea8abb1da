/*
 * Supplies the debug log text for a send that is skipped because the typed message is empty.
 */
package io.velsavio.capture.feature.messagedetail

object LogHandleSendEmpty : () -> String {
    override fun invoke(): String {
        return "<--handleSendAction() empty message"
    }
}
