package io.velsavio.capture.network.exception

/**
 * A failed API call with its HTTP status, or -1 when no response came.
 */
open class ApiException(val code: Int, cause: Throwable) : Exception(cause)
