package io.velsavio.capture.support.camera.model

/**
 * The control settings kept for one camera facing.
 */
class CameraConfig(val flashMode: Int, val virtualHorizonEnabled: Boolean, val gridEnabled: Boolean)
