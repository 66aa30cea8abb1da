/*
 * Sorts failures into a closed set of kinds, each keeping the Throwable behind it; only IoError
 * accepts a null cause.
 */
package io.velsavio.capture.feature.shared

sealed class ErrorResult(val cause: Throwable?) {
    class AuthError(cause: Throwable) : ErrorResult(cause)
    class ServerError(cause: Throwable) : ErrorResult(cause)
    class ClientError(cause: Throwable) : ErrorResult(cause)
    class ParseError(cause: Throwable) : ErrorResult(cause)
    class TimeoutError(cause: Throwable) : ErrorResult(cause)
    class UnknownError(cause: Throwable) : ErrorResult(cause)
    class IoError(cause: Throwable?) : ErrorResult(cause)
}
