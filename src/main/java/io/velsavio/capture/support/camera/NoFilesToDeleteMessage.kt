/*
 * Supplies the text logged when the capture folder is empty or missing.
 */
package io.velsavio.capture.support.camera

internal object NoFilesToDeleteMessage: () -> Any {
    override fun invoke(): Any = "There are not files to be deleted here"
}
