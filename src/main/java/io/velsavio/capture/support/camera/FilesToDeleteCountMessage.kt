/*
 * Builds the log line stating how many files clearCaptureDataDir will delete.
 */
package io.velsavio.capture.support.camera

import java.io.File

internal class FilesToDeleteCountMessage(private val files: Array<File>): () -> Any {
    override fun invoke(): Any = "Got ${files.size} files to delete"
}
