package io.velsavio.capture.repository.authentication

/**
 * No system account of the app's account type exists.
 */
class NoAccountException : Exception()
