/*
 * Supplies the debug log text written each time the thread's message list emits.
 */
package io.velsavio.capture.feature.messagedetail

object LogObserveMessagesEnd : () -> String {
    override fun invoke(): String {
        return "<-- observeThreadMessages()"
    }
}
