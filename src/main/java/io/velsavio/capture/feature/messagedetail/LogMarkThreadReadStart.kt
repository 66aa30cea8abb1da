package io.velsavio.capture.feature.messagedetail

/**
 * Log text written before the thread's entry is deleted in onAttach.
 */
object LogMarkThreadReadStart : () -> String {
    override fun invoke(): String {
        return "--> markThreadAsRead()"
    }
}
