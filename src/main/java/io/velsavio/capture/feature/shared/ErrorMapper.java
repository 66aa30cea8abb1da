/*
 * Translates throwables from the network layer into ErrorResult variants, and each variant carries
 * the original throwable. The static wrap method tests types in a fixed sequence, so the first
 * matching instanceof decides the result.
 */
package io.velsavio.capture.feature.shared;

import io.velsavio.capture.network.exception.AuthenticationException;
import io.velsavio.capture.network.exception.ConflictException;
import io.velsavio.capture.network.exception.ForbiddenException;
import io.velsavio.capture.network.exception.HttpErrorException;
import io.velsavio.capture.network.exception.NetworkErrorException;
import io.velsavio.capture.network.exception.NotFoundException;
import io.velsavio.capture.network.exception.ServerErrorException;

/**
 * Maps throwables from the network layer to {@link ErrorResult}s.
 */
public final class ErrorMapper {

    /**
     * Private, so the only instance is INSTANCE; wrap itself is static and needs no instance.
     */
    private ErrorMapper() {
    }

    public static final ErrorMapper INSTANCE = new ErrorMapper();

    public static ErrorResult wrap(Throwable throwable) {
        // A null throwable is not rejected; it becomes an IoError holding null.
        if (throwable == null) {
            return new ErrorResult.IoError(null);
        }
        // Order matters because the first matching check returns. Any listed exception type that
        // extends another listed one must be tested before its parent.
        if (throwable instanceof AuthenticationException) {
            return new ErrorResult.AuthError(throwable);
        }
        if (throwable instanceof ForbiddenException) {
            return new ErrorResult.AuthError(throwable);
        }
        if (throwable instanceof ConflictException) {
            return new ErrorResult.ClientError(throwable);
        }
        if (throwable instanceof HttpErrorException) {
            return new ErrorResult.ParseError(throwable);
        }
        if (throwable instanceof NetworkErrorException) {
            return new ErrorResult.TimeoutError(throwable);
        }
        if (throwable instanceof NotFoundException) {
            return new ErrorResult.ServerError(throwable);
        }
        if (throwable instanceof ServerErrorException) {
            return new ErrorResult.UnknownError(throwable);
        }
        // Any type not listed above, including unrelated runtime exceptions, falls through to
        // IoError.
        return new ErrorResult.IoError(throwable);
    }
}
