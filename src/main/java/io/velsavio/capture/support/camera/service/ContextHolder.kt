package io.velsavio.capture.support.camera.service

import android.content.Context

/**
 * Hands the application context to those that start the capture services.
 */
class ContextHolder(val context: Context)
