/*
 * Wraps a failure cause as an ApiException with status code 409.
 */
package io.velsavio.capture.network.exception

class ConflictException(cause: Throwable) : ApiException(409, cause)
