/*
 * Tracks device orientation and display rotation for subclasses. The embedded
 * OrientationEventListener passes known angles to updateRotation once display is set.
 * updateRotation reports each new angle through onOrientationChanged, then reads the display
 * rotation and reports it in degrees through onRotationChanged only when it changed. Events flow
 * only once display is assigned and orientationListener is enabled.
 */
package io.velsavio.capture.support.camera

import android.content.Context
import android.hardware.SensorManager
import android.util.SparseIntArray
import android.view.Display
import android.view.OrientationEventListener

abstract class DisplayOrientationListener(context: Context) {

    companion object {
        /**
         * Maps display rotation indices 0 to 3 to degrees.
         */
        private val rotationDegrees = SparseIntArray().apply {
            put(0, 0)
            put(1, 90)
            put(2, 180)
            put(3, 270)
        }
    }

    var display: Display? = null

    private var lastOrientation = OrientationEventListener.ORIENTATION_UNKNOWN
    var lastRotation: Int = -1

    /** The last display rotation in degrees, 0 before any is known */
    val lastKnownDisplayOrientation: Int
        get() = rotationDegrees[lastRotation]


    val orientationListener = object : OrientationEventListener(context, SensorManager.SENSOR_DELAY_UI) {
        override fun onOrientationChanged(orientation: Int) {
            if (orientation != ORIENTATION_UNKNOWN && display != null) {
                updateRotation(orientation)
            }
        }
    }

    fun updateRotation(orientation: Int) {
        // A repeated angle returns early, so the rotation check is skipped as well.
        if (lastOrientation == orientation) return
        lastOrientation = orientation

        onOrientationChanged(orientation)

        // updateRotation is public, so a direct call with no display set throws here.
        val rotation = display!!.rotation

        if (lastRotation == rotation) return
        lastRotation = rotation

        onRotationChanged(rotationDegrees[rotation])
    }


    abstract fun onOrientationChanged(orientation: Int)
    abstract fun onRotationChanged(rotation: Int)
}
