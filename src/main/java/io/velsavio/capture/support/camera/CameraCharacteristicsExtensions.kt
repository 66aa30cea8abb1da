/*
 * Adds read-only properties on CameraCharacteristics for lens facing, sensor orientation and
 * hardware level; the first two throw when the key yields null, while hardwareLevel hands null
 * back to the caller.
 */
package io.velsavio.capture.support.camera

import android.hardware.camera2.CameraCharacteristics

val CameraCharacteristics.lensFacing: Int
    get() = this.get(CameraCharacteristics.LENS_FACING) ?:
            throw NullPointerException("Unexpected state: LENS_FACING null")

val CameraCharacteristics.sensorOrientation: Int
    get() = this.get(CameraCharacteristics.SENSOR_ORIENTATION) ?:
            throw IllegalStateException("Failed to get configuration map")

val CameraCharacteristics.hardwareLevel: Int?
    get() = this.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
