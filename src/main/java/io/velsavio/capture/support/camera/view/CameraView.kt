package io.velsavio.capture.support.camera.view

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.Display
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.velsavio.ubs.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.framework.logger.Logger
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.support.camera.DisplayOrientationListener
import io.velsavio.capture.support.camera.api.CameraApi
import io.velsavio.capture.support.camera.api.v1.Camera1Api
import io.velsavio.capture.support.camera.api.v2.Camera2Api
import io.velsavio.capture.support.camera.api.v2.Camera2Api23
import io.velsavio.capture.support.camera.model.AspectRatio
import io.velsavio.capture.support.camera.model.CameraConfig
import io.velsavio.capture.support.camera.model.CameraStateBundle
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

/**
 * A camera view is the central part of the capture experience
 *
 * There are three main sub-components handled by this component. We can break this component
 * into the following sections:
 * Camera api
 * Camera preview view
 * Camera control view
 *
 * The camera control view contains all the buttons used by the users to interact with the
 * camera. However most of the functionality of this view is merely implemented by a [CameraView]
 *
 * The camera preview view contains the view's that will display the image/video of that is being
 * captured.
 *
 * The camera api handles all communication directly with the native camera components of the
 * system. A Camera2 based api is chosen by the SDK version, with a fallback to the
 * [Camera1Api] when the camera cannot be opened.
 *
 * A camera view's job is to coordinate all of the above components.
 */
class CameraView @JvmOverloads constructor(

  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0

) : FrameLayout(context, attrs, defStyleAttr), CameraControlView.CameraControlListener {

  /**
   * These helpers reach private members of a given CameraView for the timer and callback code.
   */
  companion object {

    /**
     * Provides access to the camera control view of a a camera view
     */
    private fun getControlView(view: io.velsavio.capture.support.camera.view.CameraView):
        CameraControlView {
      return view.controlView
    }

    /**
     * Stops the recording of a camera view from a timer
     */
    private fun stopRecordingFromTimer(view: io.velsavio.capture.support.camera.view.CameraView) {
      view.stopVideoRecording()
    }

    private fun startRecordingTimer(cameraView: io.velsavio.capture.support.camera.view.CameraView) {

      // Incase it's already counting down just cancel the current count
      cameraView.cancelRecordingTimer()

      // Emits 0 at once, then one value per second, up to maxVideoLengthSeconds. With 10 the
      // control view shows 10 down to 0. Completion, at 10 seconds, stops the recording.
      val recordingTimeUpdates = Observable.intervalRange(
          0L, cameraView.maxVideoLengthSeconds + 1, 0L, 1, TimeUnit.SECONDS
      ).applySchedulers()

      cameraView.recordingTimer = recordingTimeUpdates
          .subscribeBy(
              onComplete = {
                io.velsavio.capture.support.camera.view.CameraView.stopRecordingFromTimer(
                    cameraView)
              },
              onNext = { elapsed ->
                io.velsavio.capture.support.camera.view.CameraView.getControlView(
                    cameraView).setRemainingVideoLength(
                    cameraView.maxVideoLengthSeconds - elapsed)
              }
          )
    }

    /**
     * The displayed remaining length is set to 0 once recording stops.
     */
    private fun resetRecordingTimer(cameraView: io.velsavio.capture.support.camera.view.CameraView) {
      cameraView.cancelRecordingTimer()
      io.velsavio.capture.support.camera.view.CameraView.getControlView(cameraView).setRemainingVideoLength(
          0L)
    }
  }

  private lateinit var controlView: CameraControlView
  private lateinit var previewView: CameraPreviewSurfaceView

  /**
   * Camera api
   */
  lateinit var cameraApi: CameraApi
  internal lateinit var callbackBridge: CallbackBridge

  /** Represents the current display rotation of the camera */
  var displayOrientation by Delegates.observable(0) { _, _, newValue ->
    cameraApi.displayOrientation = newValue
  }

  private var recordingTimer: Disposable? = null

  private var orientationDetector: DisplayOrientationListener? = null

  private val backFacingConfig = CameraConfig(3, true, false)
  private val frontFacingConfig = CameraConfig(-1, true, false)

  /**
   * Indexed by the facing value. onCameraSwitched only flips between 0 and 1, so lookups stay in
   * range while facing starts at 0 or 1.
   */
  private val facingConfigs = arrayOf(
      backFacingConfig,
      frontFacingConfig
  )

  private val isCameraReady: Boolean
    get() = cameraApi.isCameraOpened

  private var aspectRatio: AspectRatio
    get() {
      return cameraApi.aspectRatio
    }
    set(value) {
      // A new ratio changes the measured size, so a layout pass is requested.
      cameraApi.aspectRatio = value
      requestLayout()
    }

  private var adjustViewBounds: Boolean = false
    set(value) {

      // Layout is only requested on an actual change.
      if (field != value) {
        field = value
        requestLayout()
      }
    }

  private var autoFocus: Boolean
    get() {
      return cameraApi.autoFocus
    }
    set(value) {
      cameraApi.autoFocus = value
    }

  /**
   * A value is only forwarded when it differs from the current one. A length equal to the initial
   * 0 is therefore never pushed to the api or the control view.
   */
  var maxVideoLengthSeconds: Long = 0L
    set(value) {
      if (field != value) {
        field = value

        /** Pass the new length on to the camera api */
        cameraApi.maxVideoLengthSeconds = value

        /** Update the video playback time indicator */
        controlView.setMaxVideoLengthSeconds(value)
      }
    }

  private var captureMode: Int
    get() {
      return cameraApi.captureMode
    }
    set(value) {
      cameraApi.captureMode = value
      controlView.setCaptureMode(value)

      // Every mode change resets the flash: 3 in photo mode (0), 0 otherwise. Callers that only
      // want to keep the mode must skip the assignment, as onPhotoModeSelected and
      // onVideoModeSelected do.
      if (value == 0) {

        /** Setting the default flashMode to something that make sense when in photo mode */
        flashMode = 3
      } else {
        flashMode = 0
      }
    }

  private var facing: Int
    get() {
      return cameraApi.facing
    }
    set(value) {
      cameraApi.facing = value
    }

  private var flashMode: Int
    get() {
      return cameraApi.flashMode
    }
    set(value) {
      cameraApi.flashMode = value
      controlView.flashMode = value
    }

  // ======================================
  // MARK:- Initialization
  // ======================================
  init {
    if (!isInEditMode) {

      // Inflating the base layout
      val baseLayout = LayoutInflater
          .from(context)
          .inflate(R.layout.view_camera, this, true)

      /** Finding all neccessary subviews of the view */
      controlView = baseLayout.findViewById(R.id.velsavio_camera_control)!!
      controlView.setOnCameraControlViewListener(this)
      previewView = baseLayout.findViewById(R.id.velsavio_camera_preview)!!

      /** Setting up the camera's main callback listener */
      callbackBridge = CallbackBridge(this)
      // cameraApi and controlView must both be assigned before the attributes are applied. Every
      // setter below forwards to them.
      cameraApi =
          if (Build.VERSION.SDK_INT < 23)
            Camera2Api(context, previewView, callbackBridge)
          else
            Camera2Api23(context, previewView, callbackBridge)

      // Handle the xml attributes
      val attributes =
          context.obtainStyledAttributes(attrs, R.styleable.CameraView, defStyleAttr, 0)

      /** Setting up the camerApi's base configuration bundle */
      adjustViewBounds = attributes.getBoolean(0, false)
      autoFocus = attributes.getBoolean(1, true)
      // captureMode is applied after autoFocus and also resets flashMode through its setter, so no
      // flash attribute is read.
      captureMode = attributes.getInt(2, 1)
      facing = attributes.getInt(3, 0)
      maxVideoLengthSeconds = attributes.getInt(4, 10).toLong()

      attributes.recycle()

      orientationDetector = object : DisplayOrientationListener(context) {

        override fun onRotationChanged(rotation: Int) {
          displayOrientation = rotation
        }

        override fun onOrientationChanged(rotation: Int) {
          controlView.setDisplayRotation(rotation)
        }
      }
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (isInEditMode) {
      return
    }

    orientationDetector?.let { detector ->

      val display: Display = ViewCompat.getDisplay(this)!!
      detector.display = display

      // Only turn on the sensor listener if the device can detect its orientation
      if (detector.orientationListener.canDetectOrientation()) {

        /** Updating the last known rotation */
        detector.orientationListener.enable()
        detector.updateRotation(display.rotation)
      }
    }
  }

  override fun onDetachedFromWindow() {
    if (isInEditMode) {
      super.onDetachedFromWindow()
      return
    }

    /** Closing the active orientation detector */
    orientationDetector?.let { detector ->
      detector.orientationListener.disable()
      detector.display = null
    }

    // Only video mode has a recording and a timer to stop. super is called last so the teardown
    // runs while still attached.
    if (captureMode == 1) {

      /** Stop the timer and the recording */
      cancelRecordingTimer()
      cameraApi.stopRecording()
    }

    super.onDetachedFromWindow()
  }

  /**
   * The preview child is sized after this view's own size is settled, so the adjustViewBounds
   * branches below only decide this view's size and the preview is fitted to the result.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

    if (isInEditMode) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
      return
    }

    var ratio = aspectRatio
    if (adjustViewBounds) {
      // Measuring needs the camera's real aspect ratio. pendingLayout makes
      // CallbackBridge.onCameraOpened request a new layout once it is known.
      if (!isCameraReady) {

        /** delay the layout until the camera is opened */
        callbackBridge.pendingLayout = true
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        return
      }

      val widthMode = MeasureSpec.getMode(widthMeasureSpec)
      val heightMode = MeasureSpec.getMode(heightMeasureSpec)
      if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = Math.round(width * ratio.getRatio())
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                if (heightMode == MeasureSpec.AT_MOST)
                  Math.min(height, MeasureSpec.getSize(heightMeasureSpec))
                else
                  height, MeasureSpec.EXACTLY
            )
        )
      } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val width = Math.round(height * ratio.getRatio())
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                if (widthMode == MeasureSpec.AT_MOST)
                  Math.min(width, MeasureSpec.getSize(widthMeasureSpec))
                else
                  width, MeasureSpec.EXACTLY
            ),
            heightMeasureSpec
        )
      } else {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
      }
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    val width = measuredWidth
    val height = measuredHeight

    /* Measure the size of this view to decide how large the preview view should be */

    /** In portrait (0 or 180 degrees) the aspect ratio is inverted */
    if (orientationDetector!!.lastKnownDisplayOrientation % 180 == 0) {
      ratio = AspectRatio.of(ratio.height, ratio.width)
    }

    // Integer maths, so sizes are truncated. Example: view 1080x1920 in portrait, ratio 4:3
    // swapped to 3:4. Since 1920 is not below 1080*4/3 = 1440, the height is fitted: the preview
    // becomes 1440x1920, wider than the view, so it fills the view and spills over the sides.
    if (height < width * ratio.height / ratio.width) {

      /** The height is not large enough, so fit the width */
      previewView.measure(
          MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(
              width * ratio.height / ratio.width, MeasureSpec.EXACTLY
          )
      )
    } else {

      /** Fit the height instead */
      previewView.measure(
          MeasureSpec.makeMeasureSpec(
              height * ratio.width / ratio.height,
              MeasureSpec.EXACTLY
          ),
          MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
      )
    }
  }

  /**
   * When the camera is not open, only the parent state is returned. onRestoreInstanceState then
   * takes its else branch and no camera setting is reapplied.
   */
  override fun onSaveInstanceState(): Parcelable? {
    if (isCameraReady) {
      val parentState = super.onSaveInstanceState()
      return CameraStateBundle(
          captureMode,
          facing,
          aspectRatio,
          autoFocus,
          flashMode,
          parentState!!
      )
    }

    /** The camera is not opened, only the parent state is saved */
    return super.onSaveInstanceState()
  }

  /**
   * captureMode must be restored before flashMode, because the captureMode setter resets the flash
   * mode to a default. With the order swapped, the saved flash mode would be overwritten.
   */
  override fun onRestoreInstanceState(state: Parcelable) {
    if (state is CameraStateBundle) {
      super.onRestoreInstanceState(state.superState)

      /** Restore all the camera settings */
      autoFocus = state.autoFocus
      captureMode = state.captureMode
      facing = state.facing
      flashMode = state.flashMode
      aspectRatio = state.aspectRatio
    } else {
      super.onRestoreInstanceState(state)
    }
  }

  /**
   * Photo mode cycles 0 -> 3 -> 1 -> 2 -> 0. Video mode only toggles 0 <-> 2. Any other current
   * value throws.
   */
  override fun toggleFlash(): Unit {
    val newMode =
        if (captureMode == 0) {
          when (flashMode) {
            0 -> 3
            1 -> 2
            2 -> 0
            3 -> 1
            else -> throw IllegalStateException("Invalid flashMode selected")
          }
        } else {
          when (flashMode) {
            0 -> 2
            2 -> 0
            else -> throw IllegalStateException("Invalid flashMode selected")
          }
        }

    flashMode = newMode
  }

  override fun onShutterPressed(): Unit {
    /*
     * When the shutter is pressed,
     * depending on the mode take the related picture or video
     */

    val captureMode = cameraApi.captureMode
    when (captureMode) {

      0 -> cameraApi.takePicture()
      1 -> {

        if (cameraApi.isRecording) {

          /** When we record video, the start button toggles between
           * start  <-> stop recording */
          stopVideoRecording()
        } else if (!cameraApi.isRecording) {
          EventsTracker.track(ActionEvent("CAMERA_START_RECORD"))
          cameraApi.startRecording()
          controlView.setRecordingStatus(true)
        }
      }
    }
  }

  override fun onCameraSwitched() {
    // Switching, mode changes and taps are ignored while recording.
    if (cameraApi.isRecording) {
      return
    }

    /**
     * The idea is to keep per face camera settings,
     * so save the current camera state with the current facing
     */
    val currentFacing = cameraApi.facing
    val currentFlashMode = controlView.flashMode
    val currentGridToggleMode = controlView.gridEnabled
    val currentVirtualToggleMode = controlView.virtualHorizonEnabled

    /** Setting the newly saved current camera configuration */
    facingConfigs[currentFacing] =
        CameraConfig(
            currentFlashMode,
            currentVirtualToggleMode,
            currentGridToggleMode
        )

    /** Now reverse the current facing camera to its alternate */
    cameraApi.facing =
        if (cameraApi.facing == 0) {
          1
        } else {
          0
        }

    // Read back through the getter after the flip, so the index is the facing the api now reports.
    val newFacing = facing

    val config = facingConfigs[newFacing]
    // A flash saved in photo mode (on or auto) is off in video mode, as a mode change sets it.
    val configFlashMode =
        if (captureMode == 1 && (config.flashMode == 1 || config.flashMode == 3)) 0 else config.flashMode
    controlView.flashMode = configFlashMode
    controlView.gridEnabled = config.gridEnabled // Setting up grid and visual horizon state
    controlView.virtualHorizonEnabled = config.virtualHorizonEnabled

    /* apply previous flash mode for the new facing */
    this.flashMode = configFlashMode
  }

  override fun onPhotoModeSelected() {
    if (cameraApi.isRecording) {
      return
    }

    EventsTracker.track(ActionEvent("CAPTURE_OPEN_PHOTO"))

    // Apply photo mode
    if (captureMode != 0) {
      captureMode = 0
    }
  }

  override fun onVideoModeSelected() {
    if (cameraApi.isRecording) {
      return
    }

    EventsTracker.track(ActionEvent("CAPTURE_OPEN_VIDEO"))

    // Apply video mode
    if (captureMode != 1) {
      captureMode = 1
    }
  }

  override fun onPreviewClicked() {
    if (cameraApi.isRecording) {
      return
    }

    callbackBridge.listeners.forEach {
      it.onCameraTapped(this)
    }
  }

  /**
   * Falls back to the [Camera1Api] if the current [CameraApi] cannot open the camera
   */
  internal fun recreateCameraApi() {

    if (cameraApi.openCamera()) {

      /** All good, return early */
      return
    }

    /** Recreate the camera's state */
    val cameraState = CameraStateBundle(captureMode, facing, aspectRatio, autoFocus, flashMode, super.onSaveInstanceState()!!)
    previewView.setDisplayOrientation(0)

    cameraApi =
        Camera1Api(
            context,
            previewView,
            callbackBridge
        )

    /** Ensure that the correct display rotation is used for the current camera api */
    cameraApi.displayOrientation = displayOrientation
    cameraApi.maxVideoLengthSeconds = maxVideoLengthSeconds

    /** Restore the previous configuration */
    onRestoreInstanceState(cameraState)

    /** Open the new camera */
    cameraApi.openCamera()
  }

  /**
   * Main Callback for [CameraApi]
   *
   * Bridges the [CameraApi.Callback] events of the camera api to the
   * [CameraViewListener]s of this view
   */
  inner class CallbackBridge(
    private val cameraView: io.velsavio.capture.support.camera.view.CameraView
  ) : CameraApi.Callback {


    /**
     * Set by onMeasure while the camera is closed. It is cleared on the next open.
     */
    internal var pendingLayout = false

    /**
     * Listeners
     */
    internal val listeners = ArrayList<io.velsavio.capture.support.camera.view.CameraView.CameraViewListener>()

    override fun onCameraOpened() {

      if (pendingLayout) {
        pendingLayout = false
        requestLayout()
      }

      // Listeners are called in the order they were added.
      listeners.forEach {
        it.onCameraOpened(cameraView = cameraView)
      }
    }

    override fun onCameraClosed() {

      listeners.forEach {
        it.onCameraClosed(cameraView = cameraView)
      }
    }

    override fun onPictureTaken(outputUri: Uri) {

      listeners.forEach {
        it.onPictureTaken(cameraView = cameraView, uri = outputUri)
      }
    }

    override fun onPictureCaptureError(uri: Uri?, throwable: Throwable) {
      listeners.forEach {
        it.onPictureCaptureError(cameraView, uri, throwable)
      }
    }

    override fun onVideoRecorded(outputUri: Uri) {

      listeners.forEach {
        it.onVideoRecorded(cameraView = cameraView, uri = outputUri)
      }
    }

    override fun onVideoRecordingStarted() {
      io.velsavio.capture.support.camera.view.CameraView.Companion.startRecordingTimer(this@CameraView)
    }

    override fun onVideoRecordingStopped() {
      io.velsavio.capture.support.camera.view.CameraView.Companion.resetRecordingTimer(this@CameraView)
    }

    /**
     * Both onVideoSaved and onVideoRecorded reach listeners as onVideoRecorded, so one recording
     * may be reported through either event.
     */
    override fun onVideoSaved(outputUri: Uri) {
      listeners.forEach { it.onVideoRecorded(cameraView, outputUri) }
    }

    override fun onVideoRecordingError(uri: Uri?, throwable: Throwable) {
      listeners.forEach {
        it.onPictureCaptureError(cameraView, uri, throwable)
      }
    }
  }

  /**
   * Listener that enables the client of this CameraView
   * to hook to specific functions of the CameraView
   */
  interface CameraViewListener {

    /**
     * Called when the camera api is opened
     */
    fun onCameraOpened(cameraView: io.velsavio.capture.support.camera.view.CameraView)

    /**
     * Called immediately after taking a picture
     */
    fun onPictureTaken(cameraView: io.velsavio.capture.support.camera.view.CameraView, uri: Uri)

    fun onPictureCaptureError(
      cameraView: io.velsavio.capture.support.camera.view.CameraView,
      uri: Uri?,
      throwable: Throwable
    )

    /**
     * Called when the camera api closes
     */
    fun onCameraClosed(cameraView: io.velsavio.capture.support.camera.view.CameraView)

    /**
     * Called when a video is done recording
     */
    fun onVideoRecorded(cameraView: io.velsavio.capture.support.camera.view.CameraView, uri: Uri)

    fun onCameraTapped(cameraView: io.velsavio.capture.support.camera.view.CameraView)
  }

  internal fun stopVideoRecording() {

    if (!cameraApi.isRecording) {

      Logger2.logDebug {
        "stopVideoRecording() -- There was not capture in progress, nothing to do"
      }
    } else {
      Logger2.logDebug {
        "stopVideoRecording() -- Capture in progress let's save whatever that's recorded"
      }
      EventsTracker.track(ActionEvent("CAMERA_STOP_RECORD"))
      cameraApi.stopRecording()
      controlView.setRecordingStatus(false)
    }
  }

  /**
   * The disposed timer is kept in recordingTimer. Disposing is only attempted when it is still
   * live, so calling this repeatedly is harmless.
   */
  internal fun cancelRecordingTimer() {

    /* Stop the timer update */
    val timer = recordingTimer
    timer?.let {
      if (!it.isDisposed) {
        it.dispose()
      }
    }
  }
}
