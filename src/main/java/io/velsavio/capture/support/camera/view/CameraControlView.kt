/*
 * Camera control overlay: inflates its layout, forwards button taps to a CameraControlListener set
 * later, and keeps the flash label, shutter label, remaining video time and the grid and horizon
 * overlays in step with what the owner sets. The grid and horizon buttons flip their properties
 * here, and the setters keep the overlay views' visibility matching.
 */
package io.velsavio.capture.support.camera.view

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.velsavio.ubs.R

/**
 * The camera's controls: flash, shutter, front/back switch, photo and video mode, and the library
 * button, with the video length left. Taps go to the [CameraControlListener]; the grid and horizon
 * buttons toggle their overlays here.
 */
class CameraControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface CameraControlListener {
        fun toggleFlash()
        fun onShutterPressed()
        fun onCameraSwitched()
        fun onPhotoModeSelected()
        fun onVideoModeSelected()
        fun onPreviewClicked()
    }

    /**
     * Read at tap time, so a listener set after inflation still gets taps; with none set, taps are
     * ignored.
     */
    private var listener: CameraControlListener? = null

    private val actionFlash: Button
    private val actionShutter: Button
    private val textRemaining: TextView
    private val grid: View
    private val horizon: View

    /** 0 off, 1 on, 2 torch, 3 auto, 4 red-eye; -1 (no flash) hides the flash button */
    var flashMode: Int = 0
        set(value) {
            field = value
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            actionFlash.visibility = if (value < 0) View.INVISIBLE else View.VISIBLE
            if (value >= 0) {
                // The mode indexes R.array.camera_flash_modes, so that array needs an entry for
                // every mode value set.
                actionFlash.text = resources.getStringArray(R.array.camera_flash_modes)[value]
            }
        }

    /**
     * Initial values are stored without running the setters, so the overlays keep the layout's own
     * visibility until a value is assigned.
     */
    var gridEnabled: Boolean = false
        set(value) {
            field = value
            grid.visibility = if (value) View.VISIBLE else View.GONE
        }

    /** On at first, as CameraView's per-camera settings start. */
    var virtualHorizonEnabled: Boolean = true
        set(value) {
            field = value
            horizon.visibility = if (value) View.VISIBLE else View.GONE
        }

    private var displayRotation = 0

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_camera_control, this, true)
        actionFlash = view.findViewById(R.id.velsavio_action_flash)!!
        actionShutter = view.findViewById(R.id.velsavio_action_shutter)!!
        textRemaining = view.findViewById(R.id.velsavio_remaining_video_length)!!
        grid = view.findViewById(R.id.velsavio_camera_grid)!!
        horizon = view.findViewById(R.id.velsavio_camera_horizon)!!
        actionFlash.setOnClickListener { listener?.toggleFlash() }
        actionShutter.setOnClickListener { listener?.onShutterPressed() }
        view.findViewById<View>(R.id.velsavio_action_switch_camera)!!.setOnClickListener { listener?.onCameraSwitched() }
        view.findViewById<View>(R.id.velsavio_action_photo_mode)!!.setOnClickListener { listener?.onPhotoModeSelected() }
        view.findViewById<View>(R.id.velsavio_action_video_mode)!!.setOnClickListener { listener?.onVideoModeSelected() }
        view.findViewById<View>(R.id.velsavio_action_library)!!.setOnClickListener { listener?.onPreviewClicked() }
        // Assigning through the property runs its setter, so the overlay shows or hides with each
        // tap.
        view.findViewById<View>(R.id.velsavio_action_grid)!!.setOnClickListener { gridEnabled = !gridEnabled }
        view.findViewById<View>(R.id.velsavio_action_horizon)!!.setOnClickListener { virtualHorizonEnabled = !virtualHorizonEnabled }
    }

    fun setOnCameraControlViewListener(listener: CameraControlListener?) {
        this.listener = listener
    }

    fun setRemainingVideoLength(seconds: Long) {
        // Shown as elapsed-time text, e.g. 90 seconds as 01:30.
        textRemaining.text = DateUtils.formatElapsedTime(seconds)
    }

    fun setMaxVideoLengthSeconds(seconds: Long) {
        // Before recording, the full allowed length is shown as the time left.
        setRemainingVideoLength(seconds)
    }

    /** 0 photo, 1 video; the video length shows in video mode only */
    fun setCaptureMode(captureMode: Int) {
        // Only mode 1 shows the time; any other value hides it while keeping its space.
        textRemaining.visibility = if (captureMode == 1) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The device's rotation in degrees, as the orientation sensor reports it.
     */
    fun setDisplayRotation(rotation: Int) {
        displayRotation = rotation
    }

    fun setRecordingStatus(recording: Boolean) {
        // The shutter reads as a stop button while recording.
        actionShutter.setText(if (recording) R.string.camera_action_stop else R.string.camera_action_shutter)
    }
}
