/*
 * Defines what a camera implementation gives the camera view: settable capture settings, open and
 * release, picture and video capture, and size tables for the open camera. Subclasses report
 * results through Callback, and the shared onPictureTaken turns JPEG bytes into a saved capture
 * file.
 */
package io.velsavio.capture.support.camera.api

import android.content.Context
import android.net.Uri
import io.velsavio.capture.support.camera.CaptureFiles
import io.velsavio.capture.support.camera.model.AspectRatio
import io.velsavio.capture.support.camera.model.SizeMap
import io.velsavio.capture.support.camera.view.CameraPreviewSurfaceView
import java.io.File
import java.io.IOException

/**
 * The base of [io.velsavio.capture.support.camera.api.v1.Camera1Api] and
 * [io.velsavio.capture.support.camera.api.v2.Camera2Api]: the settings the camera view forwards,
 * the size tables an api fills for its open camera, and the callback it reports to.
 */
abstract class CameraApi(
    protected val context: Context,
    protected val preview: CameraPreviewSurfaceView,
    protected val callback: Callback
) {

    companion object {
        val DEFAULT_ASPECT_RATIO: AspectRatio = AspectRatio.of(16, 9)
    }

    abstract var aspectRatio: AspectRatio

    abstract var autoFocus: Boolean

    /** 0 takes pictures, 1 records video */
    abstract var captureMode: Int

    /** 0 back, 1 front */
    abstract var facing: Int

    /** 0 off, 1 on, 2 torch, 3 auto, 4 red-eye, -1 none */
    abstract var flashMode: Int

    /** The display rotation in degrees */
    abstract var displayOrientation: Int

    /**
     * Plain storage shared by every api; 0 until the owner sets it.
     */
    var maxVideoLengthSeconds: Long = 0L

    abstract val isCameraOpened: Boolean

    abstract val isRecording: Boolean

    internal val previewSizes = SizeMap()

    internal val pictureSizes = SizeMap()

    internal val allSizes = SizeMap()

    /**
     * Returns false when this api cannot use the device's camera.
     */
    abstract fun openCamera(): Boolean

    /**
     * No-op by default, so an api with nothing to free need not override it.
     */
    open fun release() {
    }

    abstract fun takePicture()

    abstract fun startRecording()

    abstract fun stopRecording()

    /**
     * Hook a subclass may override before recording; empty here.
     */
    protected open fun prepareRecording() {
    }

    /**
     * Each call creates a new .mp4 capture file through CaptureFiles.
     */
    protected fun getCameraStorageVideoFile(): File = CaptureFiles.newCaptureFile(context, "mp4")

    /**
     * Saves a taken picture's JPEG bytes as a capture file and reports it.
     */
    protected fun onPictureTaken(data: ByteArray) {
        // The callbacks come in a fixed order: onPictureTaken with the URI before any byte is
        // written, then onVideoSaved with the same URI once the file is written, or
        // onPictureCaptureError if writing throws IOException.
        val file = CaptureFiles.newCaptureFile(context, "jpg")
        val uri = CaptureFiles.toCaptureUri(file.absolutePath)
        callback.onPictureTaken(uri)
        try {
            file.writeBytes(data)
            callback.onVideoSaved(uri)
        } catch (e: IOException) {
            callback.onPictureCaptureError(uri, e)
        }
    }

    interface Callback {
        fun onCameraOpened()
        fun onCameraClosed()
        fun onPictureTaken(outputUri: Uri)
        fun onPictureCaptureError(uri: Uri?, throwable: Throwable)
        fun onVideoRecorded(outputUri: Uri)
        fun onVideoRecordingStarted()
        fun onVideoRecordingStopped()
        fun onVideoSaved(outputUri: Uri)
        fun onVideoRecordingError(uri: Uri?, throwable: Throwable)
    }
}
