/*
 * Passes a caller-chosen status code and its cause to ApiException.
 */
package io.velsavio.capture.network.exception

class HttpErrorException(code: Int, cause: Throwable) : ApiException(code, cause)
