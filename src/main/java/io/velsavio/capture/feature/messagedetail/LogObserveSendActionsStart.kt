package io.velsavio.capture.feature.messagedetail

/**
 * Log text written in onAttach before send clicks are subscribed.
 */
object LogObserveSendActionsStart : () -> String {
    override fun invoke(): String {
        return "observeSendActions()"
    }
}
