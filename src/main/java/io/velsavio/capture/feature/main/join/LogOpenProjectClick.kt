/*
 * Message supplier, logged when a listed project is tapped for opening.
 */
package io.velsavio.capture.feature.main.join

internal object LogOpenProjectClick : (() -> String) {
    override fun invoke(): String {
        return "--> handleActionClickOpenProject()"
    }
}
