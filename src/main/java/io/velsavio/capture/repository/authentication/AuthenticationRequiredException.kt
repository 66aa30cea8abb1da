package io.velsavio.capture.repository.authentication

/**
 * The call needs a signed-in (or a non-guest) user.
 */
class AuthenticationRequiredException(message: String) : Exception(message)
