/*
 * Drives the legacy android.hardware.Camera API: it opens the camera whose facing matches
 * `facing`, collects its preview, picture and video sizes, configures parameters and preview, then
 * takes pictures or records video through MediaRecorder. `openCamera` must run before
 * `takePicture` or `startRecording`, since both dereference `camera`. Property setters either
 * reopen the camera (facing, capture mode) or rewrite `cameraParameters` and push them back to the
 * open camera. `camera`, `cameraParameters`, the shared `cameraInfo` and the `recording` flag are
 * the state all methods read. A preview surface that appears late is bound through the view
 * callback registered in `init`.
 */
package io.velsavio.capture.support.camera.api.v1

import android.content.Context
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.support.v4.util.SparseArrayCompat
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.support.camera.CaptureFiles
import io.velsavio.capture.support.camera.PreviewState
import io.velsavio.capture.support.camera.api.CameraApi
import io.velsavio.capture.support.camera.api.CameraApiException
import io.velsavio.capture.support.camera.model.AspectRatio
import io.velsavio.capture.support.camera.model.Size
import io.velsavio.capture.support.camera.view.CameraPreviewSurfaceView
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.Delegates

class Camera1Api(
    context: Context,
    preview: CameraPreviewSurfaceView,
    callback: CameraApi.Callback
) : CameraApi(context, preview, callback) {

    companion object {  }

    /**
     * A change while open goes through a full release and reopen, because `openCamera` picks the
     * camera id by matching this value against each camera's facing.
     */
    override var facing: Int = 0
        set(value) {
            if (field == value) {
                return
            }

            field = value
            if (isCameraOpened) {
                release()
                openCamera()
            }
        }

    override var flashMode: Int = 0
        set(value) {
            // `applyFlashMode` assigns this property again with the value it settled on; this
            // equality check ends that re-entry.
            if (field == value) {
                return
            }

            field = value
            if (isCameraOpened) {
                // Parameters go to the camera only when `applyFlashMode` reports that it wrote a
                // flash mode.
                if (applyFlashMode(field)) {
                    camera!!.parameters = cameraParameters
                }
            }
        }

    override val isCameraOpened: Boolean
        get() = camera != null

    override val isRecording: Boolean
        get() = recording.get()

    override var autoFocus: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            if (!isCameraOpened) {
                return
            }
            // With the camera open, `applyFocusMode` always returns true, so each change is pushed
            // to the camera.
            if (applyFocusMode(value)) {
                camera!!.parameters = cameraParameters
            }
        }

    private var camera: Camera? = null

    private var cameraParameters: Camera.Parameters? = null

    private var mediaRecorder: MediaRecorder? = null

    private var recordingFilePath: String? = null

    private var cameraId: Int = -1

    private val cameraInfo = Camera.CameraInfo()

    /**
     * Maps the integer flash modes 0 to 4 to Camera flash strings; any other integer looks up
     * null, which no supported-mode list contains.
     */
    private val FlashModes: SparseArrayCompat<String> = SparseArrayCompat()

    /**
     * Busy flag shared by video recording and picture capture, so a picture and a recording never
     * run together.
     */
    private var recording: AtomicBoolean = AtomicBoolean(false)

    private val previewState = PreviewState()

    init {

        FlashModes.put(0, Camera.Parameters.FLASH_MODE_OFF)
        FlashModes.put(1, Camera.Parameters.FLASH_MODE_ON)
        FlashModes.put(2, Camera.Parameters.FLASH_MODE_TORCH)
        FlashModes.put(3, Camera.Parameters.FLASH_MODE_AUTO)
        FlashModes.put(4, Camera.Parameters.FLASH_MODE_RED_EYE)

        // When the surface appears after the camera opened, the texture is bound and parameters
        // are redone so the preview size is chosen against the real surface dimensions.
        preview.setCallback(object : CameraPreviewSurfaceView.Callback {
            override fun onSurfaceAvailable() {
                if (camera != null) {
                    this@Camera1Api.bindPreviewTexture()
                    this@Camera1Api.adjustCameraParameters()
                }
            }
        })
    }

    override var aspectRatio: AspectRatio = CameraApi.DEFAULT_ASPECT_RATIO
        set(value) {
            if (field == value) {
                return
            }
            // Supported ratios come from the opened camera's preview sizes, so nothing is checked
            // or stored while closed.
            if (!isCameraOpened) {
                return
            }
            val sizes = previewSizes.sizesFor(value)
            if (sizes.isEmpty()) {
                // An unsupported ratio throws before assignment, leaving the previous ratio in
                // place.
                throw CameraApiException("Aspect ratio of $value is not supported")
            }
            field = value
            adjustCameraParameters()
        }

    // 0 takes pictures, 1 records video
    override var captureMode: Int = 1
        set(value) {
            if (field == value) {
                return
            }

            field = value
            if (isCameraOpened) {
                release()
                openCamera()
            }
        }

    /**
     * The observer fires on every assignment, even of an equal value, so orientation is reapplied
     * each time.
     */
    override var displayOrientation: Int by Delegates.observable(0) { _, _, newValue ->
        applyDisplayOrientation(newValue)
    }

    override fun openCamera(): Boolean {
        Logger2.debug { "start()" }
        Logger2.debug { "--> selectCamera()" }
        
        cameraId = (0 until Camera.getNumberOfCameras()).find { 
            // This fills the shared cameraInfo for each probed id. The search stops at the first
            // match, so cameraInfo then describes the chosen camera, and computeDisplayRotation
            // reads it. With no match, no camera is opened and this returns false.
            Camera.getCameraInfo(it, cameraInfo)
            cameraInfo.facing == facing
        } ?: return false

        Logger2.debug { "<-- selectCamera(): $cameraId" }
        Logger2.debug { "--> acquireCamera()" }

        // A camera already held is released before the new id is opened.
        if (isCameraOpened) {
            Logger2.debug { "camera was opened" }
            releaseCamera()
        }

        camera = Camera.open(cameraId)
        cameraParameters = camera!!.parameters.apply {
            // Each size collection is cleared before refilling, so sizes from a previously opened
            // camera never mix in; `supportedVideoSizes` may be null, which leaves `allSizes`
            // empty.
            previewSizes.ratios.clear()
            supportedPreviewSizes.forEach {
                previewSizes.add(Size(it.width, it.height))
            }
            Logger2.debug { "<-- acquireCamera() supportedPreviewSizes: $previewSizes " }

            pictureSizes.ratios.clear()
            supportedPictureSizes.forEach {
                pictureSizes.add(Size(it.width, it.height))
            }
            Logger2.debug { "<-- acquireCamera() supportedPictureSizes: $pictureSizes " }

            allSizes.ratios.clear()
            supportedVideoSizes?.forEach {
                allSizes.add(Size(it.width, it.height))
            }

            Logger2.debug { "<-- acquireCamera() supportedVideoSizes: $allSizes " }
        }

        // Sizes, focus and flash are set before the display orientation and before preview starts.
        adjustCameraParameters()
        camera!!.setDisplayOrientation(computeDisplayRotation(displayOrientation))

        callback.onCameraOpened()

        // A preview surface that is not ready yet is bound later by onSurfaceAvailable.
        if (preview.isAvailable) {
            this.bindPreviewTexture()
        }

        // Set before `startPreview` so later `adjustCameraParameters` calls stop and restart the
        // preview around parameter changes.
        isShowingPreview = true
        camera!!.startPreview()

        return true
    }

    override fun release() {
        super.release()
        releaseCamera()
    }

    override fun takePicture() {
        // In video mode this returns silently rather than throwing.
        if (captureMode != 0) {
            return
        }
        if (!isCameraOpened) {
            throw IllegalStateException("Camera is not ready. Call start() before takePicture().")
        }
        val focusMode: String? = cameraParameters!!.focusMode
        // In continuous focus mode a single autofocus pass runs first; the picture is taken
        // whether or not focus succeeded.
        if (focusMode != null && focusMode.contains("continuous")) {
            camera!!.cancelAutoFocus()
            camera!!.autoFocus { success, c ->
                takePictureNow()
            }
        } else {
            takePictureNow()
        }
    }

    override fun startRecording() {
        if (captureMode != 1) { return }
        // Quick exit, then `getAndSet` so only the caller that flips false to true sets up a
        // recorder.
        if (recording.get()) {
            return
        }
        if (!recording.getAndSet(true)) {
            prepareRecording()
            try {
                var profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH)
                recordingFilePath = getCameraStorageVideoFile().absolutePath

                /* Unlock and set camera to MediaRecorder */
                camera!!.unlock()
                mediaRecorder = MediaRecorder().also {
                    it.setCamera(camera)
                    it.setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
                    it.setVideoSource(MediaRecorder.VideoSource.CAMERA)
                    it.setProfile(profile)
                    it.setOutputFile(recordingFilePath)
                    it.setPreviewDisplay(preview.getSurface())
                    // Seconds become milliseconds, e.g. 30 becomes 30000, then an Int for
                    // `setMaxDuration`.
                    val maxDuration = TimeUnit.MILLISECONDS.convert(maxVideoLengthSeconds, TimeUnit.SECONDS).toInt()
                    it.setMaxDuration(maxDuration)
                    it.setOrientationHint(computeDisplayRotation(displayOrientation))
                    // MediaRecorder needs sources before the profile, the output file before
                    // `prepare`, and `prepare` before `start`; this order keeps that.
                    it.prepare()
                    it.start()
                }

                callback.onVideoRecordingStarted()
            } catch (throwable: Throwable) {
                // A capture URI is passed only if the output path was assigned before the failure.
                callback.onVideoRecordingError(recordingFilePath?.let { CaptureFiles.toCaptureUri(it) }, throwable)
                // Nothing is recording: the recorder goes and the camera is locked back.
                releaseRecorder()
                recording.set(false)
            }
        }
    }

    override fun stopRecording() {
        if (captureMode != 1) { return }
        if (!recording.get()) {
            return
        }
        // Only the caller that flips the flag to false stops the recorder; with no recorder the
        // flag is still cleared.
        if (recording.getAndSet(false)) {
            val mediaRecorder = this.mediaRecorder ?: return
            val recordUri = CaptureFiles.toCaptureUri(this.recordingFilePath!!)
            try {
                try {
                    mediaRecorder.stop()
                    callback.onVideoRecorded(recordUri)
                } catch (runtime: RuntimeException) {
                    callback.onVideoRecordingError(recordUri, runtime)
                    // This return still runs the finally block, so `onVideoRecordingStopped`
                    // always follows either `onVideoRecorded` or the error callback.
                    return
                }
            } finally {
                releaseRecorder()
                callback.onVideoRecordingStopped()
            }
        }
    }

    /**
     * Does nothing with no open camera, so `onCameraClosed` fires only when a camera was actually
     * released.
     */
    private fun releaseCamera() {
        Logger2.debug { "--> releaseCamera()" }
        camera?.also {
            it.stopPreview()
            isShowingPreview = false
            it.release()

            camera = null
            callback.onCameraClosed()
        }
    }

    /**
     * Needs `camera` still open because of the `lock` call; the path and recorder are cleared so
     * the next recording starts fresh.
     */
    private fun releaseRecorder() {
        mediaRecorder?.also {
            it.reset()
            it.release()
        }

        /* Lock back. */
        camera!!.lock()
        recordingFilePath = null
        mediaRecorder = null
    }

    /**
     * Falls back to a ratio the camera supports if the current one has no preview sizes; that
     * assignment re-enters the `aspectRatio` setter, which runs this method once more.
     */
    private fun adjustCameraParameters() {
        Logger2.debug { "--> adjustCameraParameters()" }
        var sizes = previewSizes.sizesFor(aspectRatio)

        if (sizes.isEmpty()) {
            aspectRatio = findDefaultAspectRatio()
            sizes = previewSizes.sizesFor(aspectRatio)
        }

        val previewSize = chooseOptimalPreviewSize(sizes)
        val needResume = isShowingPreview

        // Preview is stopped around the parameter write only if it was showing, then restarted.
        if (needResume) {
            camera!!.stopPreview()
        }

        cameraParameters!!.setPreviewSize(previewSize.width, previewSize.height)

        val pictureSize = chooseOptimalPictureSize(aspectRatio)
        cameraParameters!!.setPictureSize(pictureSize.width, pictureSize.height)

        // JPEG rotation is reset to 0 here and set again only when `displayOrientation` is next
        // assigned.
        cameraParameters!!.setRotation(0)
        applyFocusMode(autoFocus)
        applyFlashMode(flashMode)

        camera!!.parameters = cameraParameters

        if (needResume) {
            camera!!.startPreview()
        }
    }

    private fun bindPreviewTexture() {
        try {
            camera!!.setPreviewTexture(preview.surfaceTexture)
        } catch (e: IOException) {
            throw CameraApiException("Error setting up camera preview", e)
        }
    }

    /**
     * The jpeg callback, the fourth argument, clears the busy flag, cancels autofocus and hands
     * the bytes to `onPictureTaken`.
     */
    private fun takePictureNow() {
        // The recording flag also keeps a second capture from starting while one is running
        if (recording.getAndSet(true)) {
            return
        }

        camera!!.takePicture(null, null, null) { data, c ->
            recording.set(false)
            c.cancelAutoFocus()
            onPictureTaken(data)
        }
    }

    /**
     * Autofocus on picks the continuous mode that matches the capture mode if supported, else
     * leaves focus unchanged; off prefers fixed, then infinity, then the first supported mode.
     */
    private fun applyFocusMode(autoFocus: Boolean): Boolean {
        if (!isCameraOpened) { return false }
        val modes: List<String> = cameraParameters!!.supportedFocusModes
        if (autoFocus) {
            if (captureMode == 0 && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                cameraParameters!!.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
            } else if (captureMode == 1 && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                cameraParameters!!.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
            }
        }
        else {
            if (modes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                cameraParameters!!.focusMode = Camera.Parameters.FOCUS_MODE_FIXED
            }
            else if (modes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                cameraParameters!!.focusMode = Camera.Parameters.FOCUS_MODE_INFINITY
            }
            else {
                cameraParameters!!.focusMode = modes[0]
            }
        }
        return true
    }

    /**
     * Reached from the setter, the field already holds the request, so an unsupported request also
     * fails the current-mode check: asking for 2 (torch) on a camera without torch stores
     * FLASH_MODE_OFF and sets `flashMode` to 0. A null mode list, a camera with no flash, also
     * ends in off.
     */
    private fun applyFlashMode(flashMode: Int): Boolean {
        if (!isCameraOpened) { return false }
        val modes = cameraParameters!!.supportedFlashModes
        val mode = FlashModes[flashMode]

        if (modes != null && modes.contains(mode)) {
            cameraParameters!!.flashMode = mode
            this.flashMode = flashMode
            return true
        }

        val currentMode = FlashModes[this.flashMode]
        if (modes == null || !modes.contains(currentMode)) {
            cameraParameters!!.flashMode = Camera.Parameters.FLASH_MODE_OFF
            this.flashMode = 0
            return true
        }
        return false
    }

    /**
     * Front cameras are mirrored, so the sum is subtracted from 360. Example: front sensor 270 and
     * display 0 gives (360 - 270) % 360 = 90; back sensor 90 and display 90 gives 0.
     */
    private fun computeDisplayRotation(orientation: Int): Int {
        return if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (cameraInfo.orientation + orientation) % 360) % 360
        } else {
            (cameraInfo.orientation - orientation + 360) % 360
        }
    }

    /**
     * Returns the default ratio if present, else the last ratio iterated; the `!!` throws when the
     * camera reported no preview sizes.
     */
    private fun findDefaultAspectRatio(): AspectRatio {
        return previewSizes.ratios.run {
            var ratio: AspectRatio? = null;
            for (r in this) {
                ratio = r
                if (r == CameraApi.DEFAULT_ASPECT_RATIO) {
                    break;
                }
            }
            ratio
        }!!
    }

    /**
     * Picks the first size, in set order, that covers the surface in both dimensions, else the
     * last size. Example: a 1080x1920 surface at orientation 90 wants 1920x1080, so from 1280x720
     * and 1920x1080 the second is chosen.
     */
    private fun chooseOptimalPreviewSize(sizes: Set<Size>): Size {
        if (!preview.isAvailable) {
            return sizes.first()
        }
        val surfaceWidth = preview.width
        val surfaceHeight = preview.height

        val swappedDimensions: Boolean = isSidewaysRotation(displayOrientation)

        val surfaceDesiredWidth = if (swappedDimensions) surfaceHeight else surfaceWidth
        val surfaceDesiredHeight = if (swappedDimensions) surfaceWidth else surfaceHeight

        return sizes.run {
            var size: Size? = null
            for (s in this) {
                size = s
                if (surfaceDesiredWidth <= s.width && surfaceDesiredHeight <= s.height) {
                    break
                }
            }
            size
        }!!
    }

    private fun chooseOptimalPictureSize(ratio: AspectRatio) : Size {
        Logger2.debug { "--> chooseOptimalPictureSize() supportedPictureSizes: $pictureSizes " }
        // Takes the last size for the ratio; an empty set for that ratio throws.
        return pictureSizes.sizesFor(ratio).last()
    }

    /**
     * Backed by the atomic flag in `previewState` rather than a plain field.
     */
    private var isShowingPreview: Boolean
        get() = previewState.isShowingPreview.get()
        set(showing) {
            previewState.isShowingPreview.set(showing)
        }

    /**
     * Sets both the JPEG rotation and the preview orientation. Example: back sensor 90 and value
     * 90 give JPEG rotation 180; a front camera adds 180 more before the modulo.
     */
    private fun applyDisplayOrientation(value: Int) {
        if (!isCameraOpened) {
            return
        }
        cameraParameters!!.apply {
            setRotation(if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                Math.abs(( cameraInfo.orientation + value + 180) % 360)
            } else {
                Math.abs(( cameraInfo.orientation + value) % 360)
            })
        }
        camera!!.apply {
            parameters = cameraParameters
            setDisplayOrientation(computeDisplayRotation(value))
        }
    }

    /**
     * Only 90 and 270 count as sideways, which makes `chooseOptimalPreviewSize` swap surface width
     * and height.
     */
    private fun isSidewaysRotation(orientation: Int) : Boolean {
        return orientation == 90
                || orientation == 270
    }
}
