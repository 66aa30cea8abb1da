/*
 * Wraps a failure cause as an ApiException with status code 401.
 */
package io.velsavio.capture.network.exception

class AuthenticationException(cause: Throwable) : ApiException(401, cause)
