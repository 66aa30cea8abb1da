package io.velsavio.capture.util

/**
 * Storage URLs are used as the server gives them; null stays null.
 */
fun String?.rewriteStorageUrl(): String? = this
