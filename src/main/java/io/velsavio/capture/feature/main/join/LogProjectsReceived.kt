/*
 * Message supplier, logged each time an open-project list is received.
 */
package io.velsavio.capture.feature.main.join

internal object LogProjectsReceived : (() -> String) {
    override fun invoke(): String {
        return "Got the projects"
    }
}
