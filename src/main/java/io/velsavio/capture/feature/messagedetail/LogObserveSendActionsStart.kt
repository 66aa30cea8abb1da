package io.velsavio.capture.feature.messagedetail

/**
 * Log text written in onAttach2 before send clicks are subscribed.
 */
object LogObserveSendActionsStart : () -> String {
    override fun invoke(): String {
        return "observeSendActions()"
    }
}
