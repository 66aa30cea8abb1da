package io.velsavio.capture.repository.authentication

/**
 * The authentication result lacks the account name or type.
 */
class InvalidAccountException : Exception()
