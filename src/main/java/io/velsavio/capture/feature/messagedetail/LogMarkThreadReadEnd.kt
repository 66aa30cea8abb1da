/*
 * Supplies the debug log text written when the repository's markThreadAsRead call completes.
 */
package io.velsavio.capture.feature.messagedetail

object LogMarkThreadReadEnd : () -> String {
    override fun invoke(): String {
        return "<-- markThreadAsRead()"
    }
}
