/*
 * A lazy log message: a function object that yields text naming a media uri.
 */
package io.velsavio.capture.business.mapper

/**
 * Builds its log text only when invoked, so nothing is formatted unless the caller logs it.
 */
class MediaItemLogMessage(private val mediaUri: String) : () -> String {
    override fun invoke(): String = "Opening media item for uri: $mediaUri"
}
