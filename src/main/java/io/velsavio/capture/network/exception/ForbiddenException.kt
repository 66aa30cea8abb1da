/*
 * Wraps a failure cause as an ApiException with status code 403.
 */
package io.velsavio.capture.network.exception

class ForbiddenException(cause: Throwable) : ApiException(403, cause)
