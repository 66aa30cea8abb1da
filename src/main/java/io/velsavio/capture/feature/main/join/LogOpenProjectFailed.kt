/*
 * Message supplier, logged with the throwable when the fetch of a tapped project fails.
 */
package io.velsavio.capture.feature.main.join

internal object LogOpenProjectFailed : (() -> String) {
    override fun invoke(): String {
        return "<-- handleActionClickOpenProject()"
    }
}
