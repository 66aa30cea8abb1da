/*
 * Wraps a failure cause as an ApiException with status code 404.
 */
package io.velsavio.capture.network.exception

class NotFoundException(cause: Throwable) : ApiException(404, cause)
