/*
 * Shows a camera preview on a TextureView and turns it to match the display rotation. The texture
 * listener rebuilds the transform whenever the texture appears or changes size, and tells the one
 * registered callback once the texture exists. setDisplayOrientation rebuilds the transform at
 * once. setSize and getSurface use surfaceTexture, which is null until the texture is available,
 * so callers wait for onSurfaceAvailable before using them.
 */
package io.velsavio.capture.support.camera.view

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

/**
 * The texture the camera apis draw their preview on. The callback hears when the texture can be
 * drawn on.
 */
class CameraPreviewSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextureView(context, attrs) {

    interface Callback {
        fun onSurfaceAvailable()
    }

    private var callback: Callback? = null

    private var displayOrientation = 0

    init {
        surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // The transform is set before the callback fires, so a preview started from the
                // callback is already turned.
                configureTransform()
                callback?.onSurfaceAvailable()
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                configureTransform()
            }

            // Returning true lets the view release the texture itself, and a Surface taken from
            // getSurface is tied to that texture.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun getSurface(): Surface = Surface(surfaceTexture)

    /**
     * Sets the size of the buffers the camera draws into.
     */
    fun setSize(width: Int, height: Int) {
        // Before the texture exists the null check skips this call, so the size has to be set
        // again after onSurfaceAvailable.
        surfaceTexture?.setDefaultBufferSize(width, height)
    }

    /**
     * The display rotation in degrees; the preview is turned to match it.
     */
    fun setDisplayOrientation(displayOrientation: Int) {
        this.displayOrientation = displayOrientation
        configureTransform()
    }

    private fun configureTransform() {
        val matrix = Matrix()
        val w = width.toFloat()
        val h = height.toFloat()
        // Both 90 and 270 leave 90 after % 180, so they take the corner mapping; 0 and 360 keep
        // the identity matrix.
        if (displayOrientation % 180 == 90) {
            // The corners of the view move to where the turned picture has them.
            matrix.setPolyToPoly(
                floatArrayOf(0f, 0f, w, 0f, 0f, h, w, h), 0,
                if (displayOrientation == 90)
                    floatArrayOf(0f, h, 0f, 0f, w, h, w, 0f)
                else
                    floatArrayOf(w, 0f, w, h, 0f, 0f, 0f, h), 0,
                4
            )
        } else if (displayOrientation == 180) {
            // Turning 180 degrees about the view's centre keeps the upside-down picture inside the
            // same bounds.
            matrix.postRotate(180f, w / 2, h / 2)
        }
        setTransform(matrix)
    }
}
