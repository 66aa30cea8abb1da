package io.velsavio.capture.business;

public final class ResultFactory {
    /**
     * success builds a Right directly, while ofValue goes through Either.Companion.left.
     */
    public static <T> Either.Right<T> success(T value) {
        return new Either.Right<>(value);
    }

    public static <T> Either.Left<T> ofValue(T value) {
        return Either.Companion.left(value);
    }
}
