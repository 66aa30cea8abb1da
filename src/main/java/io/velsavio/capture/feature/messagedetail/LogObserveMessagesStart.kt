/*
 * Supplies the debug log text written before the thread's messages are subscribed in onAttach.
 */
package io.velsavio.capture.feature.messagedetail

object LogObserveMessagesStart : () -> String {
    override fun invoke(): String {
        return "--> observeThreadMessages()"
    }
}
