/*
 * Message supplier, logged after the fetch of a tapped project succeeds.
 */
package io.velsavio.capture.feature.main.join

internal object LogOpenProjectDone : (() -> String) {
    override fun invoke(): String {
        return "<-- handleActionClickOpenProject()"
    }
}
