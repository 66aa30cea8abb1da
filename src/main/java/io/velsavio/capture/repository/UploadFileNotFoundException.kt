/*
 * An UploadException subtype that callers must create with a message string.
 */
package io.velsavio.capture.repository

class UploadFileNotFoundException(message: String) : UploadException() {
    private constructor() : this("")
}
