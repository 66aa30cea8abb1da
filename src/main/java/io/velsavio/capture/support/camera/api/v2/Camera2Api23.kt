/*
 * Extends the Camera2 picture size list with the camera's high-resolution JPEG sizes, which exist
 * from Marshmallow on.
 */
package io.velsavio.capture.support.camera.api.v2

import android.annotation.TargetApi
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.params.StreamConfigurationMap
import android.os.Build
import io.velsavio.capture.support.camera.api.CameraApi
import io.velsavio.capture.support.camera.model.Size
import io.velsavio.capture.support.camera.view.CameraPreviewSurfaceView

/**
 * The Camera2 api from Marshmallow on, where pictures may also take the camera's high resolution
 * sizes.
 */
@TargetApi(Build.VERSION_CODES.M)
class Camera2Api23(
    context: Context,
    preview: CameraPreviewSurfaceView,
    callback: CameraApi.Callback
) : Camera2Api(context, preview, callback) {

    override fun collectPictureSizes(map: StreamConfigurationMap) {
        // The base sizes are collected first and the high-resolution ones are added after them.
        super.collectPictureSizes(map)
        // Nothing is added when the map returns null for JPEG.
        map.getHighResolutionOutputSizes(ImageFormat.JPEG)?.forEach { size ->
            pictureSizes.add(Size(size.width, size.height))
        }
    }
}
