/*
 * An UploadException subtype that callers must create with a message string.
 */
package io.velsavio.capture.repository

class UploadUrlExpiredException(message: String) : UploadException() {
    private constructor() : this("")
}
