/*
 * Turns every failed Retrofit call into one unchecked exception that carries a Kind. Each failure
 * type has its own static factory. The status factories and httpError keep the Response and build
 * the message from its code and reason. networkError and unexpectedError instead keep the thrown
 * cause and leave the response null.
 */
package io.velsavio.capture.framework.rx;

import java.io.IOException;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * An error of a Retrofit call, with its kind and, for HTTP errors, the response.
 */
public final class RetrofitException extends RuntimeException {

    /**
     * Only AUTHENTICATION through HTTP carry a response; NETWORK and UNEXPECTED never do.
     */
    public enum Kind { AUTHENTICATION, FORBIDDEN, CONFLICT, SERVER_ERROR, NOT_FOUND, HTTP, NETWORK, UNEXPECTED }

    private final Kind kind;
    private final Response<?> response;

    private RetrofitException(String message, Throwable cause, Kind kind, Response<?> response) {
        super(message, cause);
        this.kind = kind;
        this.response = response;
    }

    private static RetrofitException of(Kind kind, Response<?> response) {
        // The message is the code, then the reason: a 404 with reason "Not Found" gives "404 Not
        // Found", and the cause stays null.
        return new RetrofitException(response.code() + " " + response.message(), null, kind, response);
    }

    public static RetrofitException unauthorized(Response<?> response, Retrofit retrofit) {
        return of(Kind.AUTHENTICATION, response);
    }

    public static RetrofitException forbidden(Response<?> response, Retrofit retrofit) {
        return of(Kind.FORBIDDEN, response);
    }

    public static RetrofitException conflict(Response<?> response, Retrofit retrofit) {
        return of(Kind.CONFLICT, response);
    }

    public static RetrofitException serverError(Response<?> response, Retrofit retrofit) {
        return of(Kind.SERVER_ERROR, response);
    }

    public static RetrofitException notFound(Response<?> response, Retrofit retrofit) {
        return of(Kind.NOT_FOUND, response);
    }

    public static RetrofitException httpError(String url, Response<?> response, Retrofit retrofit) {
        // Same message as the other status factories, with a space and the URL added at the end.
        return new RetrofitException(response.code() + " " + response.message() + " " + url, null, Kind.HTTP, response);
    }

    public static RetrofitException networkError(IOException exception) {
        // The message is null when the IOException has none, so read the cause for details.
        return new RetrofitException(exception.getMessage(), exception, Kind.NETWORK, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), exception, Kind.UNEXPECTED, null);
    }

    public Kind getKind() {
        return kind;
    }

    /**
     * This is null for NETWORK and UNEXPECTED, so check getKind before reading it.
     */
    public Response<?> getResponse() {
        return response;
    }
}
