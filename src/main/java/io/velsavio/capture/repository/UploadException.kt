/*
 * Common base of the upload failures whose subtypes UploadManagerImpl.handleUploadError tells
 * apart.
 */
package io.velsavio.capture.repository

sealed class UploadException : Exception()
