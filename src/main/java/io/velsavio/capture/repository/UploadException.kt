package io.velsavio.capture.repository

/**
 * Extends Throwable directly, so a catch of Exception will not catch it.
 */
sealed class UploadException : Throwable()
