/*
 * Drives a still capture's focus lock and exposure precapture from camera results. Partial and
 * complete results both go through process, which advances state and calls onPrecaptureComplete on
 * reaching 5. State must be set to 1 to begin, as nothing happens from 0, and subclasses supply
 * startPrecapture for the exposure step.
 */
package io.velsavio.capture.support.camera.api.v2

import android.annotation.TargetApi
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.Build

/**
 * Follows the focus and exposure of a still capture. [state] is 0 while previewing, 1 while the
 * focus locks, 3 while the exposure precapture runs, 4 while it settles and 5 once the picture may
 * be taken.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
abstract class PrecaptureCallback : CameraCaptureSession.CaptureCallback() {

    var state: Int = 0

    abstract fun startPrecapture()

    abstract fun onPrecaptureComplete()

    override fun onCaptureProgressed(session: CameraCaptureSession, request: CaptureRequest, partialResult: CaptureResult) {
        process(partialResult)
    }

    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        process(result)
    }

    private fun process(result: CaptureResult) {
        // States 0, 2 and 5 are ignored, so results after completion call nothing.
        when (state) {
            1 -> {
                // A result without an AF state is skipped and the next one is checked.
                val afState = result.get(CaptureResult.CONTROL_AF_STATE) ?: return
                if (afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED ||
                    afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                    val aeState = result.get(CaptureResult.CONTROL_AE_STATE)
                    if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                        state = 5
                        onPrecaptureComplete()
                    } else {
                        // state stays 1 here, so unless startPrecapture moves it on, each later
                        // locked result calls startPrecapture again.
                        startPrecapture()
                    }
                }
            }
            3 -> {
                val aeState = result.get(CaptureResult.CONTROL_AE_STATE)
                if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE ||
                    aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED ||
                    aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                    // Moves on once the precapture has started or is not needed; a missing AE
                    // state also counts.
                    state = 4
                }
            }
            4 -> {
                val aeState = result.get(CaptureResult.CONTROL_AE_STATE)
                // Done once AE has left PRECAPTURE, e.g. a result reporting CONVERGED ends the
                // wait.
                if (aeState == null || aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                    state = 5
                    onPrecaptureComplete()
                }
            }
        }
    }
}
