/*
 * Wraps a failure cause as an ApiException with status code 500.
 */
package io.velsavio.capture.network.exception

class ServerErrorException(cause: Throwable) : ApiException(500, cause)
