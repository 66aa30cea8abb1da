/*
 * Supplies the text clearCaptureDataDir logs as it starts clearing.
 */
package io.velsavio.capture.support.camera

internal object ClearStorageMessage: () -> Any {
    override fun invoke(): Any = "clearStorage()"
}
