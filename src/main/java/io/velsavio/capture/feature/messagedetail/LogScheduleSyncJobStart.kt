/*
 * Supplies the debug log text written just before the message sync job is built and scheduled.
 */
package io.velsavio.capture.feature.messagedetail

object LogScheduleSyncJobStart : () -> String {
    override fun invoke(): String {
        return "schedule sync job"
    }
}
