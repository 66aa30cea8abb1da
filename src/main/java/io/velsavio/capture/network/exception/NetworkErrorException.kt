/*
 * Wraps a failure cause as an ApiException with code -1, not an HTTP status.
 */
package io.velsavio.capture.network.exception

class NetworkErrorException(cause: Throwable) : ApiException(-1, cause)
