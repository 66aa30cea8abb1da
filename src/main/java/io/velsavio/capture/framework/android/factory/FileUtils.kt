/*
 * Deletes a file by path, returning File.delete's true or false result.
 */
package io.velsavio.capture.framework.android.factory

import java.io.File

object FileUtils {
	fun deleteFile(path : String) = File(path).delete()
}
