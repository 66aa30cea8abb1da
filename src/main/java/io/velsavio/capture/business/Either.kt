package io.velsavio.capture.business

/**
 * The result of an operation: either an error ([Left]) or a value ([Right]).
 */
sealed class Either<E /* error type */, V /* value type */> {
    data class Left<E>(val error: E) : Either<E, Nothing>()
    data class Right<V>(val value: V) : Either<Nothing, V>()

    companion object {
        /**
         * Returns the concrete Left type, whose value side is Nothing.
         */
        fun <L> left(error: L): Left<L> = Left(error)
    }
}
