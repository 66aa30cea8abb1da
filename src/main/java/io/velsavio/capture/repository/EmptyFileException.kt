/*
 * An UploadException subtype that callers can only create without arguments.
 */
package io.velsavio.capture.repository

class EmptyFileException private constructor(message: String) : UploadException() {
    constructor() : this("")
}
