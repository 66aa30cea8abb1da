/*
 * Message supplier, logged when the open-project list subscription starts.
 */
package io.velsavio.capture.feature.main.join

internal object LogOpenProjectStarts : (() -> String) {
    override fun invoke(): String {
        return "Get open project starts"
    }
}
