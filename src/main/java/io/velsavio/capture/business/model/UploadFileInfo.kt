/*
 * Describes one file for upload by its local URI, name, size and MIME type.
 */
package io.velsavio.capture.business.model

data class UploadFileInfo (
        val fileLocalUri: String,
        val fileName: String,
        val fileSize: Long,
        val mimeType: String)
