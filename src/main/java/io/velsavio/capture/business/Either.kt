@file:JvmName("ResultFactory")

package io.velsavio.capture.business

/**
 * The result of an operation: either an error ([Left]) or a value ([Right]).
 */
sealed class Either<out E /* error type */, out V /* value type */> {
    data class Left<E>(val error: E) : Either<E, Nothing>()
    data class Right<V>(val value: V) : Either<Nothing, V>()

    companion object {
        /**
         * Returns the concrete Left type, whose value side is Nothing.
         */
        fun <L> left(error: L): Left<L> = Left(error)

        fun <R> right(value: R): Right<R> = Right(value)
    }
}

fun <E> E.toError(): Either<E, Nothing> = Either.Left(this)

fun <V> V.toSuccess(): Either<Nothing, V> = Either.Right(this)

/**
 * success builds a Right directly, while ofValue goes through Either.Companion.left.
 */
fun <T> success(value: T): Either.Right<T> = Either.Right(value)

fun <T> ofValue(value: T): Either.Left<T> = Either.left(value)
