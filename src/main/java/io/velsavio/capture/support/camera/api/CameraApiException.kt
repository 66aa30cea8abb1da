package io.velsavio.capture.support.camera.api

/**
 * A camera api could not set up or use the camera.
 */
class CameraApiException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
