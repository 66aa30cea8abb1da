/*
 * Builds the log line naming the path deleteFile is about to remove.
 */
package io.velsavio.capture.support.camera

import java.io.File

internal class DeletingFileMessage(private val file: File): () -> Any {
    override fun invoke(): Any = "Deleting ${file.path}"
}
