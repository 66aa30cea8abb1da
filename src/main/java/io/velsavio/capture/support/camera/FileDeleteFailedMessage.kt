/*
 * Supplies the suffix deleteFile logs when File.delete returns false.
 */
package io.velsavio.capture.support.camera

internal object FileDeleteFailedMessage: () -> Any {
    override fun invoke(): Any = "\t Couldn't delete it"
}
