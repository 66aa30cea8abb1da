/*
 * Message supplier, logged with the throwable when loading open projects fails.
 */
package io.velsavio.capture.feature.main.join

internal object LogLoadingOpenProjects : (() -> String) {
    override fun invoke(): String {
        return "Getting open projects"
    }
}
