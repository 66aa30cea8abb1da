/*
 * Drives one camera through the camera2 API for preview, still JPEG capture and video recording,
 * and reports results through the inherited callback. openCamera picks a camera, fills the size
 * maps and opens the device asynchronously. onOpened then has chooseCaptureMode prepare either an
 * ImageReader or a MediaRecorder surface, and starts a capture session that holds that surface
 * plus the preview surface. One shared request builder carries the focus and flash settings and is
 * turned back into the repeating preview request after each still or recording. The stopRequested
 * flag, shared by release and onOpened, lets a release made while the device is still opening
 * close it once it opens.
 */
package io.velsavio.capture.support.camera.api.v2

import android.annotation.TargetApi
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.Image
import android.media.ImageReader
import android.media.MediaRecorder
import android.os.Build
import android.util.Size as AndroidSize
import android.util.SparseIntArray
import android.view.Surface
import io.velsavio.capture.framework.android.getDisplayRotation
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.support.camera.CaptureFiles
import io.velsavio.capture.support.camera.hardwareLevel
import io.velsavio.capture.support.camera.lensFacing
import io.velsavio.capture.support.camera.sensorOrientation
import io.velsavio.capture.support.camera.api.CameraApi
import io.velsavio.capture.support.camera.model.AspectRatio
import io.velsavio.capture.support.camera.model.Size
import io.velsavio.capture.support.camera.model.SizeMap
import io.velsavio.capture.support.camera.view.CameraPreviewSurfaceView
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.Delegates

/**
 * Camera state lives in mutable fields that the camera2 callbacks and the public setters both
 * touch. Every camera call here passes a null handler, so the callbacks run on the looper of the
 * thread that made the call.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
open class Camera2Api(
    context: Context,
    preview: CameraPreviewSurfaceView,
    callback: CameraApi.Callback
) : CameraApi(context, preview, callback) {

    /**
     * The preview surface and the camera device become ready in either order. Both this callback
     * and onOpened call startPreviewSession, and only the call made once both are ready gets past
     * its guard.
     */
    private val previewCallback = object : CameraPreviewSurfaceView.Callback {
        override fun onSurfaceAvailable() {
            startPreviewSession()
        }
    }
    /**
     * Set by release and cleared by openCamera and onOpened. It limits the teardown to one per
     * open and carries a release request across the asynchronous open.
     */
    private val stopRequested = AtomicBoolean()

    private val cameraManager: CameraManager =
        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    private lateinit var captureSurface: Surface
    private var captureSession: CameraCaptureSession? = null
    /**
     * Filled by chooseCamera and passed to CameraManager.openCamera.
     */
    private var cameraId: String = ""
    private var cameraCharacteristics: CameraCharacteristics? = null
    /**
     * Sensor rotation in degrees, read when the camera is chosen. prepareVideoRecorder accepts
     * only 90 or 270.
     */
    private var sensorOrientation: Int = 0

    final override var aspectRatio: AspectRatio = CameraApi.DEFAULT_ASPECT_RATIO
        get() = field
        set(value) {
            // The capture surface is rebuilt first so that the new session picks up sizes for the
            // new ratio. The session is rebuilt only if one exists; otherwise startPreviewSession
            // will read the new ratio when it runs.
            if (field != value) {
                field = value
                chooseCaptureMode()
                if (captureSession != null) {
                    captureSession?.close()
                    captureSession = null
                    startPreviewSession()
                }
            }
        }

    private val captureSessionCallback = object : CameraCaptureSession.StateCallback() {
        override fun onConfigured(session: CameraCaptureSession) {
            // The device may have been released or lost while the session was being configured,
            // and then the session is not used.
            if (cameraDevice == null) {
                return
            }
            // Stored before the settings calls, because updateAutoFocusMode does nothing while
            // captureSession is null.
            captureSession = session
            updateAutoFocusMode()
            applyFlashMode()
            try {
                // Starts the preview. The request targets only the preview surface, so the capture
                // surface gets no frames until a still or recording request adds it.
                captureSession!!.setRepeatingRequest(
                    captureRequestBuilder!!.build(),
                    precaptureCallback, null
                )
            } catch (e: CameraAccessException) {
                Logger2.log(throwable = e) { "Failed to start camera preview because it couldn't access camera" }
            } catch (e: IllegalStateException) {
                Logger2.log(throwable = e) { "Failed to start camera preview." }
            }

        }

        override fun onConfigureFailed(session: CameraCaptureSession) {
            Logger2.log { "Failed to configure capture session." }
        }

        override fun onClosed(session: CameraCaptureSession) {
            // Only the current session is cleared. A session that closes after a newer one was
            // stored leaves the newer one in place.
            if (captureSession != null && captureSession == session) {
                captureSession = null
            }
        }

    }
    /**
     * The state field and the call order of these overrides belong to PrecaptureCallback. This
     * class sets state to 1 when focus is triggered, 3 when precapture starts and 0 after a still
     * completes.
     */
    private val precaptureCallback = object : PrecaptureCallback() {
        override fun startPrecapture() {
            // The start trigger is sent in a single capture, and the builder is then set back to
            // idle so that later repeating requests do not start the sequence again.
            captureRequestBuilder!!.set(
                CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START
            )
            state = 3
            try {
                captureSession!!.capture(captureRequestBuilder!!.build(), this, null)
                captureRequestBuilder!!.set(
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE
                )
            } catch (e: CameraAccessException) {
                Logger2.log(throwable = e) { "Failed to run precapture sequence." }
            }
        }

        // Reached once the precapture sequence has finished, and starts the actual still capture.
        override fun onPrecaptureComplete() {
            captureStillPicture()
        }
    }

    // Request settings applied for each flash mode
    private val actionsByMode: Map<Int, (CaptureRequest.Builder) -> Unit> = mapOf(
        0 to { builder ->
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
            builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
        },
        1 to { builder ->
            builder.set(
                CaptureRequest.CONTROL_AE_MODE,
                CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH
            )
        },
        2 to { builder ->
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
            builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH)
        },
        3 to { builder ->
            builder.set(
                CaptureRequest.CONTROL_AE_MODE,
                CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH
            )
        },
        4 to { builder ->
            builder.set(
                CaptureRequest.CONTROL_AE_MODE,
                CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH
            )
        },
        -1 to { builder ->
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
            builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
        }
    )
    /**
     * Set by updateAutoFocusMode and read by takePicture.
     */
    private var afSupported = false
    private var imageReader: ImageReader? = null
    /**
     * Runs for each JPEG that the still capture writes to imageReader. `use` closes the Image
     * afterwards, which frees one of the reader's two slots. The whole first plane is copied out
     * and passed to onPictureTaken.
     */
    private val imageAvailableListener = ImageReader.OnImageAvailableListener { dataSource ->
        dataSource.acquireNextImage().use { image ->
            val planes: Array<Image.Plane> = image.planes
            if (planes.isNotEmpty()) {
                val buffer: ByteBuffer = planes[0].buffer
                val data = ByteArray(buffer.remaining())
                buffer.get(data)
                onPictureTaken(data)
            }
        }
    }
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Path of the current or most recent video file. It is also reported when starting a recording
     * fails.
     */
    private var videoPath: String = ""

    /**
     * Changes reach the shared builder only once a session exists. Before that, onConfigured
     * applies them.
     */
    final override var autoFocus: Boolean by Delegates.observable(false) { _, _, _ -> updateAutoFocusMode() }

    // Starts in video mode
    final override var captureMode: Int by Delegates.observable(1) { _, _, _ ->
        if (isCameraOpened) {
            release()
            openCamera()
        }
    }

    /**
     * Passed to the preview, and also read by createRequestBuilder to work out the JPEG
     * orientation.
     */
    final override var displayOrientation: Int by Delegates.observable(90) { _, _, newValue ->
        preview.setDisplayOrientation(newValue)
    }

    /**
     * Also written by the fallback in chooseCamera. The reopen there happens only if a device is
     * already open.
     */
    final override var facing: Int by Delegates.observable(0) { _, _, _ ->
        if (isCameraOpened) {
            release()
            openCamera()
        }
    }

    final override var flashMode: Int = 0
        set(value) {
            // The new mode goes into the shared builder and, when a session is running, straight
            // into a new repeating request. If camera access fails, the field goes back to the old
            // value.
            if (field != value) {
                val old = field
                field = value

                if (captureRequestBuilder != null) {
                    applyFlashMode()
                    if (captureSession != null) {
                        try {
                            captureSession!!.setRepeatingRequest(
                                captureRequestBuilder!!.build(),
                                precaptureCallback,
                                null
                            )
                        } catch (e: CameraAccessException) {
                            field = old
                        }

                    }
                }
            }
        }

    /**
     * True from onOpened until release, onDisconnected or onError clears the device.
     */
    final override val isCameraOpened: Boolean
        get() = cameraDevice != null

    /**
     * Guards start and stop with getAndSet, so that a second start or a stop without a start does
     * nothing.
     */
    private val recording = AtomicBoolean(false)

    final override val isRecording: Boolean
        get() = recording.get()

    /**
     * Needs an open camera, an available preview, and a captureSurface already prepared by
     * chooseCaptureMode. Without that surface the lateinit read throws.
     */
    private fun startPreviewSession() {
        Logger2.logDebug { "Trying to start the capture session" }

        if (!isCameraOpened || !preview.isAvailable) {
            Logger2.logDebug { "Either the camera or the preview captureSurface is not ready, skipping the initialisation" }
            return
        }
        // The size is pushed to the preview before its surface is taken, so that the surface
        // matches the chosen output size.
        val size = chooseOptimalSize()
        preview.setSize(size.width, size.height)
        previewSurface = preview.getSurface()

        try {
            // A fresh builder for each session drops the triggers and settings of the previous
            // one. onConfigured applies focus and flash again.
            captureRequestBuilder =
                cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_RECORD)
            captureRequestBuilder!!.addTarget(previewSurface)
            // The session is built on both surfaces so that stills and recordings can target the
            // capture surface without setting up a new session. The result arrives in
            // captureSessionCallback.
            cameraDevice!!.createCaptureSession(
                listOf(
                    previewSurface,
                    captureSurface
                ), captureSessionCallback, null
            )
            Logger2.logDebug { "Session created!!" }
        } catch (e: CameraAccessException) {
            // The cause is not attached, so the original CameraAccessException is lost to the
            // caller.
            throw RuntimeException("Oops! Failed to start camera session.")
        }

    }

    /**
     * Set by startPreviewSession. createRequestBuilder reads it, so no still or recording request
     * can be built before a session has been started.
     */
    private lateinit var previewSurface: Surface
    /**
     * Returns the first size, in the set's iteration order, that covers the view in both
     * dimensions, with orientation ignored. For example, a 1080x1920 view becomes longer 1920 and
     * shorter 1080, so 1920x1080 qualifies and 1280x720 does not. If no size covers the view, the
     * last one is returned. An empty set makes last() throw NoSuchElementException.
     */
    private fun chooseOptimalSize(): Size {
        var surfaceLonger = preview.width
        var surfaceShorter = preview.height
        if (surfaceLonger < surfaceShorter) {
            val longer = surfaceShorter
            surfaceShorter = surfaceLonger
            surfaceLonger = longer
        }
        val sizes: Set<Size> = previewSizes.sizesFor(aspectRatio)
        for (size in sizes) {
            if (size.width >= surfaceLonger && size.height >= surfaceShorter) {
                return size
            }
        }
        // If we get here that means there are no big enough sizes,
        // we can only do the best we have
        return sizes.last()
    }

    /**
     * Builds a one-off request for a still or a recording. It targets the preview and the given
     * surface, keeps the preview's focus mode, and applies the current flash mode from
     * actionsByMode.
     */
    private fun createRequestBuilder(templateType: Int, imageSurface: Surface): CaptureRequest.Builder {
        val builder = cameraDevice!!.createCaptureRequest(templateType)
        builder.addTarget(previewSurface)
        builder.addTarget(imageSurface)
        // Use the same AF mode as the preview.
        builder.set(
            CaptureRequest.CONTROL_AF_MODE,
            captureRequestBuilder!!.get(CaptureRequest.CONTROL_AF_MODE)
        )
        val rotation: Int = displayOrientation
        // Adding 360 keeps the sum positive before the modulo. For example, sensor 90,
        // displayOrientation 90 and facing 0 give 90 - 90 + 360 = 360, so 0. Sensor 270,
        // displayOrientation 90 and facing 1 give 270 + 90 + 360 = 720, so also 0.
        val orientation = cameraCharacteristics!!.sensorOrientation +
                rotation * (if (facing == 1) 1 else -1) + 360
        builder.set(CaptureRequest.JPEG_ORIENTATION, orientation % 360)
        actionsByMode[flashMode]!!.invoke(builder)
        return builder
    }

    /**
     * Needs imageReader, so it only works in capture mode 0. The preview's repeating request is
     * stopped so the still request runs on its own, and the JPEG is delivered to
     * imageAvailableListener.
     */
    private fun captureStillPicture() {
        try {
            val captureSurface = imageReader!!.surface
            val captureRequestBuilder = createRequestBuilder(CameraDevice.TEMPLATE_STILL_CAPTURE, captureSurface)
            captureSession!!.stopRepeating()
            captureSession!!.capture(
                captureRequestBuilder.build(), object : CameraCaptureSession.CaptureCallback() {
                    override fun onCaptureCompleted(
                        session: CameraCaptureSession,
                        request: CaptureRequest,
                        result: TotalCaptureResult
                    ) {
                        try {
                            // The focus lock from takePicture is cancelled in a single capture.
                            // Focus and flash settings are then applied again and the trigger is
                            // set to idle, so that the restarted repeating preview neither locks
                            // nor cancels focus again.
                            this@Camera2Api.captureRequestBuilder!!.set(
                                CaptureRequest.CONTROL_AF_TRIGGER,
                                CameraMetadata.CONTROL_AF_TRIGGER_CANCEL
                            )
                            captureSession!!.capture(
                                this@Camera2Api.captureRequestBuilder!!.build(),
                                precaptureCallback,
                                null
                            )
                            updateAutoFocusMode()
                            applyFlashMode()
                            this@Camera2Api.captureRequestBuilder!!.set(
                                CaptureRequest.CONTROL_AF_TRIGGER,
                                CameraMetadata.CONTROL_AF_TRIGGER_IDLE
                            )
                            captureSession!!.setRepeatingRequest(
                                this@Camera2Api.captureRequestBuilder!!.build(),
                                precaptureCallback,
                                null
                            )
                            // Resets the sequence so that the repeating preview's results do not
                            // start another precapture.
                            precaptureCallback.state = 0
                        } catch (e: CameraAccessException) {
                            Logger2.log(throwable = e) { "Failed to restart camera preview." }
                        }
                    }
                }, null
            )
        } catch (e: CameraAccessException) {
            Logger2.log(throwable = e) { "Cannot capture a still picture." }
        }

    }

    /**
     * Writes the AE and flash mode for flashMode into the shared preview builder. A value outside
     * 0 to 4 leaves the builder unchanged. Needs a non-null builder.
     */
    fun applyFlashMode() {
        when (flashMode) {
            0 -> {
                captureRequestBuilder!!.set(
                    CaptureRequest.CONTROL_AE_MODE,
                    CaptureRequest.CONTROL_AE_MODE_ON
                )
                captureRequestBuilder!!.set(
                    CaptureRequest.FLASH_MODE,
                    CaptureRequest.FLASH_MODE_OFF
                )
            }
            1 -> {
                captureRequestBuilder!!.set(
                    CaptureRequest.CONTROL_AE_MODE,
                    CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH
                )
                captureRequestBuilder!!.set(
                    CaptureRequest.FLASH_MODE,
                    CaptureRequest.FLASH_MODE_OFF
                )
            }
            2 -> {
                captureRequestBuilder!!.set(
                    CaptureRequest.CONTROL_AE_MODE,
                    CaptureRequest.CONTROL_AE_MODE_ON
                )
                captureRequestBuilder!!.set(
                    CaptureRequest.FLASH_MODE,
                    CaptureRequest.FLASH_MODE_TORCH
                )
            }
            3 -> {
                captureRequestBuilder!!.set(
                    CaptureRequest.CONTROL_AE_MODE,
                    CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH
                )
                captureRequestBuilder!!.set(
                    CaptureRequest.FLASH_MODE,
                    CaptureRequest.FLASH_MODE_OFF
                )
            }
            4 -> {
                captureRequestBuilder!!.set(
                    CaptureRequest.CONTROL_AE_MODE,
                    CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE
                )
                captureRequestBuilder!!.set(
                    CaptureRequest.FLASH_MODE,
                    CaptureRequest.FLASH_MODE_OFF
                )
            }
        }
    }

    /**
     * Does nothing until a session is configured. If autoFocus is on and the camera lists a usable
     * focus mode, it selects continuous picture focus and records that in afSupported. Otherwise
     * it turns focus off.
     */
    fun updateAutoFocusMode() {
        if (captureSession == null) {
            return
        }
        val builder = captureRequestBuilder!!
        if (autoFocus) {
            val modes = cameraCharacteristics!!.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)
                ?: IntArray(0)
            // For example, [OFF] gives false, [OFF, AUTO] gives true and an empty or missing list
            // gives false.
            var afReallyAvailable = when {
                modes.isEmpty() -> false
                modes.size == 1 ->
                    // A single available mode counts only if it isn't OFF
                    modes[0] != CaptureRequest.CONTROL_AF_MODE_OFF
                else -> true
            }
            if (afReallyAvailable) {
                // takePicture reads afSupported to choose between triggering focus and capturing
                // directly.
                this.afSupported = true
                builder.set(
                    CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
                )
                return
            }
        }
        this.afSupported = false
        builder.set(
            CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF
        )
    }

    /**
     * Replaces any earlier recorder with a prepared one and makes its input surface the capture
     * surface.
     */
    private fun prepareVideoRecorder() {
        Logger2.logDebug { "Initialising Media Recorder" }
        val mediaRecorder = mediaRecorder
        mediaRecorder?.release()
        // Reversed so that the search runs from the end of the ratio's size set. If no size is
        // 1080 high or less, first throws NoSuchElementException.
        val largestVideo = allSizes.sizesFor(aspectRatio).reversed()
        // Get the largest size that is either equal or less than 1080
        val finalSize = largestVideo.first { it.height <= 1080 }
        videoPath = getCameraStorageVideoFile().absolutePath
        // Tables are chosen by sensor rotation and looked up by display rotation. For example,
        // sensor 90 at ROTATION_90 gives 0, and sensor 270 at ROTATION_0 gives 270.
        val orientation = when(sensorOrientation) {
            90 -> ORIENTATIONS_BACK[context.getDisplayRotation()]
            270 -> ORIENTATIONS_FRONT.get(context.getDisplayRotation())
            else -> throw RuntimeException("Unable to get the orientation")
            }
        // For facing 1 the hint is turned by 180, within 0 to 270. For example, sensor 270 at
        // ROTATION_0 gives (270 + 180) % 360 = 90, and at ROTATION_180 (90 + 180) % 360 = 270.
        val finalOrientation = (orientation + if (facing == 1) 180 else 0) % 360
        // MediaRecorder requires the sources, then the output format, then the encoders, and only
        // then prepare. The surface is read after prepare, because a SURFACE video source has no
        // surface before it.
        val mediaRecorder_ = MediaRecorder()
        mediaRecorder_.setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
        mediaRecorder_.setAudioSamplingRate(44100)
        mediaRecorder_.setAudioEncodingBitRate(220000)
        mediaRecorder_.setAudioChannels(2)
        mediaRecorder_.setVideoSource(MediaRecorder.VideoSource.SURFACE)
        mediaRecorder_.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mediaRecorder_.setOutputFile(videoPath)
        mediaRecorder_.setVideoEncodingBitRate(10000000)
        mediaRecorder_.setVideoFrameRate(30)
        mediaRecorder_.setVideoSize(finalSize.width, finalSize.height)
        mediaRecorder_.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        mediaRecorder_.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        mediaRecorder_.setOrientationHint(finalOrientation)
        mediaRecorder_.prepare()
        this.mediaRecorder = mediaRecorder_
        captureSurface = mediaRecorder_.surface
    }

    /**
     * Prepares the capture surface before a session is built. Mode 0 is stills and mode 1 is
     * video. Any other value throws.
     */
    private fun chooseCaptureMode() {
        Logger2.logDebug { "Preparing capture captureSurface" }
        when (captureMode) {
            0 -> prepareImageReader()
            1 -> prepareVideoRecorder()
            else -> throw RuntimeException("Unknown capture mode $captureMode")
        }
    }

    private fun prepareImageReader() {
        if (imageReader != null) {
            imageReader!!.close()
        }
        // Takes the last picture size for the current ratio. An empty set throws
        // NoSuchElementException. The reader holds at most 2 JPEG images at a time.
        val size: Size = pictureSizes.sizesFor(aspectRatio).last()
        imageReader =
            ImageReader.newInstance(size.width, size.height, ImageFormat.JPEG, 2)
        imageReader!!.setOnImageAvailableListener(imageAvailableListener, null)
        captureSurface = imageReader!!.surface
    }

    /**
     * Returns false only when neither a matching camera nor the fallback camera passes the
     * hardware-level check. It fills cameraId, cameraCharacteristics and sensorOrientation on
     * every path that returns true.
     */
    private fun chooseCamera(): Boolean {
        Logger2.logDebug { "Choosing the facing..." }
        try {
            // SparseIntArray.get returns 0 for a key it lacks, so a facing other than 0 or 1 is
            // looked for as lens facing 0.
            val facing = FACING_FLIP.get(facing)
            val cameraIds = cameraManager.cameraIdList
            if (cameraIds.isEmpty()) {
                throw RuntimeException("No camera available.")
            }
            // Cameras with no reported level or the LEGACY level are dropped before matching.
            val options = cameraIds.map { id ->  id to cameraManager.getCameraCharacteristics(id) }.filter {
                val level = it.second.hardwareLevel
                level != null && level != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
            }
            val (id, cameraCharacteristics) = (options.firstOrNull {(it.second.lensFacing == facing) } ?: ("" to null))
            if (id.isNotEmpty()) {
                // found an appropriate camera
                Logger2.logDebug { "Got a camera that meets the requirements" }
                cameraId = id
                this.cameraCharacteristics = cameraCharacteristics
                sensorOrientation = cameraCharacteristics!!.sensorOrientation
                return true
            } else {
                //fallback
                Logger2.logDebug { "Haven't found a camera, looking for a fallback one " }
                cameraId = cameraIds[0]
                this.cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraIds[0])
                sensorOrientation = this.cameraCharacteristics!!.sensorOrientation
                val level = this.cameraCharacteristics!!.hardwareLevel
                if (level == null || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    Logger2.logDebug { "Haven't found a supported camera for the API 2" }
                    return false // Not supported
                }
                val currentFacing = this.cameraCharacteristics!!.lensFacing
                // Reverse lookup of FACING_FLIP: the fallback camera's lens facing is turned back
                // into the app's facing, with 0 when no entry matches.
                this.facing = (0 until FACING_FLIP.size()).filter { FACING_FLIP.valueAt(it) == currentFacing }.map { FACING_FLIP.keyAt(it) }.firstOrNull()?: 0
                return true
            }
        } catch (e: CameraAccessException) {
            throw RuntimeException("Failed to get a list of camera devices", e)
        }
    }

    /**
     * Keeps only preview ratios that the picture and recorder maps also offer. The ratios are
     * collected into a list before removing, so the set is not changed while it is being iterated.
     */
    private fun removeUnsupportedSizes() {
        previewSizes.ratios.filter {
            !(pictureSizes.ratios.contains(it) && allSizes.ratios.contains(
                it
            ))
        }.forEach { previewSizes.ratios.remove(it) }
    }

    /**
     * Open so that a subclass can pick other picture sizes. It replaces the map's contents with
     * every JPEG output size.
     */
    open fun collectPictureSizes(map: StreamConfigurationMap) {
        pictureSizes.ratios.clear()
        for (size in map.getOutputSizes(ImageFormat.JPEG)) {
            pictureSizes.add(Size(size.width, size.height))
        }
    }
    /**
     * Preview sizes larger than 1920x1080 in either dimension are skipped.
     */
    private fun collectPreviewSizes(map: StreamConfigurationMap) {
        previewSizes.ratios.clear()
        map.getOutputSizes(SurfaceTexture::class.java).forEach { size ->
            if (size.width <= 1920 && size.height <= 1080) {
                previewSizes.add(Size(size.width, size.height))
            }
        }
    }

    /**
     * With autofocus, this locks focus in a single capture and sets the state to 1, and
     * precaptureCallback carries on to the still. Without autofocus, it captures directly.
     */
    final override fun takePicture() {
        if (afSupported) {
            captureRequestBuilder!!.set(
                CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START
            )
            try {
                precaptureCallback.state = 1
                captureSession!!.capture(captureRequestBuilder!!.build(), precaptureCallback, null)
            } catch (e: CameraAccessException) {
                Logger2.log(throwable = e) { "Failed to lock focus." }
            }
        } else {
            captureStillPicture()
        }
    }


    /**
     * Ignored while the camera or preview is not ready, or while already recording.
     */
    final override fun startRecording() {
        if (!isCameraOpened || !preview.isAvailable) {
            return
        }
        if (recording.getAndSet(true)) return
        prepareRecording()
        try {
            // The recording request targets both the preview and the recorder surface, so the
            // preview stays live. No capture callback is attached.
            val requestBuilder = createRequestBuilder(CameraDevice.TEMPLATE_RECORD, captureSurface)
            captureSession!!.setRepeatingRequest(requestBuilder.build(), null, null)
            mediaRecorder!!.start()
            callback.onVideoRecordingStarted()
        } catch (e: Exception) {
            Logger2.log(throwable = e) { "Failed to start recording the video" }
            // Nothing is recording, so a later start is not ignored and no stop reaches the recorder.
            recording.set(false)
            callback.onVideoRecordingError(CaptureFiles.toCaptureUri(videoPath), e)
        }

    }


    final override fun stopRecording() {
        // Returns at once unless a recording was started. The flag is cleared first, so a second
        // stop does nothing.
        if (!recording.getAndSet(false)) return
        captureSession?.let {
            // Camera output to the recorder surface is halted before the recorder is stopped and
            // released.
            it.stopRepeating()
            it.abortCaptures()

        }
        mediaRecorder?.let {
            it.stop()
            it.release()
        }
        // The preview's repeating request goes on again, as after a still.
        captureSession?.setRepeatingRequest(captureRequestBuilder!!.build(), precaptureCallback, null)
        mediaRecorder = null
        val uri = CaptureFiles.toCaptureUri(videoPath)
        callback.onVideoRecorded(uri)
        callback.onVideoRecordingStopped()
    }

    /**
     * Returns true once the open request is made. The device arrives later in
     * cameraDeviceCallback.onOpened, or not at all if it is disconnected or fails.
     */
    final override fun openCamera(): Boolean {
        Logger2.logDebug { "Starting the camera..." }
        stopRequested.set(false)
        preview.setCallback(previewCallback)
        if (!chooseCamera()) {
            Logger2.logDebug { "Not compatible with the API 2" }
            return false
        }
        Logger2.logDebug { "Good, got a API 2 compatible camera" }
        val map =
            cameraCharacteristics!!.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?: throw IllegalStateException("Failed to get configuration map")
        collectPreviewSizes(map)
        collectPictureSizes(map)

        // Recorder sizes are collected here rather than in a collect method, and all three maps
        // must be filled before the ratios are reduced to the shared ones.
        allSizes.ratios.clear()
        val output = map.getOutputSizes(MediaRecorder::class.java)
        addSizes(allSizes, output)
        removeUnsupportedSizes()

        if (!previewSizes.ratios.contains(aspectRatio)) {
            // Falls back to the first shared ratio. If none is left, first throws
            // NoSuchElementException. Setting the ratio here runs its setter, which prepares a
            // capture surface.
            aspectRatio = previewSizes.ratios.first()
        }
        try {
            cameraManager.openCamera(cameraId, cameraDeviceCallback, null)
        } catch (e: CameraAccessException) {
            throw RuntimeException("Failed to open camera: $cameraId", e)
        }

        return true
    }

    private val cameraDeviceCallback = object : CameraDevice.StateCallback() {
        // Runs on the thread that called openCamera, because the handler passed there is null.
        override fun onOpened(camera: CameraDevice) {
            Logger2.logDebug { "Camera device opened (id=${camera.id})" }
            cameraDevice = camera
            // A release call made while the camera was still opening found no device to close
            // and only set the flag. This branch clears the flag first so that the nested
            // release call gets past its guard and closes the device that just opened.
            if (stopRequested.getAndSet(false)) {
                Logger2.logDebug { "There was a request to shut it down" }
                release() //shut-down already requested
            } else {
                Logger2.logDebug { "Getting things ready" }
                // The capture surface must exist before startPreviewSession adds it to the
                // session.
                chooseCaptureMode()
                startPreviewSession()
                callback.onCameraOpened()
            }
        }

        override fun onClosed(camera: CameraDevice) {
            Logger2.logDebug { "onClosed" }

            callback.onCameraClosed()

        }

        // The device reference is dropped so that isCameraOpened turns false. The device object
        // itself is not closed here.
        override fun onDisconnected(camera: CameraDevice) {
            Logger2.logDebug { "onDisconnected" }
            cameraDevice = null

        }

        override fun onError(camera: CameraDevice, error: Int) {
            Logger2.log { "onError: ${camera.id} ($error)" }
            cameraDevice = null
        }

    }
    /**
     * Set in onOpened and cleared by release, onDisconnected and onError.
     */
    private var cameraDevice: CameraDevice? = null
    /**
     * The shared preview request. startPreviewSession creates it, and the focus, flash, still and
     * recording code all reuse it.
     */
    private var captureRequestBuilder: CaptureRequest.Builder? = null
    final override fun release() {
        // Only the first call after openCamera does any work, since openCamera resets the flag.
        // A later call returns at once. A call made before onOpened leaves the flag set so that
        // onOpened can finish the shutdown.
        if (stopRequested.getAndSet(true)) {
            Logger2.logDebug { "There was a stop request already, ignoring this one" }
            return
        }
        // The session is closed before the device it belongs to.
        if (captureSession != null) {
            Logger2.logDebug { "Closing the capture session" }
            captureSession!!.close()
            captureSession = null
        }
        if (cameraDevice != null) {
            Logger2.logDebug { "Closing the camera" }
            cameraDevice!!.close()
            cameraDevice = null
        }
        if (imageReader != null) {
            Logger2.logDebug { "Closing image reader" }
            imageReader!!.close()
            imageReader = null
        }
        if (mediaRecorder != null) {
            Logger2.logDebug { "Closing media recorder" }
            mediaRecorder!!.release()
            mediaRecorder = null
        }
        // The preview callback is detached so that a later surface event does not start a session
        // on a released camera.
        preview.setCallback(null)
    }

    companion object {
        // Maps the app's facing to the camera's lens facing
        private val FACING_FLIP: SparseIntArray = SparseIntArray().apply {
            put(0, 1)
            put(1, 0)
    }
        /**
         * Keyed by the Surface.ROTATION_* values 0 to 3, and used for sensor rotation 90.
         */
        private val ORIENTATIONS_BACK: SparseIntArray = SparseIntArray().apply{
            append(Surface.ROTATION_0, 90)
            append(Surface.ROTATION_90, 0);
            append(Surface.ROTATION_180, 270);
            append(Surface.ROTATION_270, 180);
        }

        /**
         * Used for sensor rotation 270. Each entry is 180 degrees from the matching one in
         * ORIENTATIONS_BACK.
         */
        private val ORIENTATIONS_FRONT: SparseIntArray = SparseIntArray().apply {
            append(Surface.ROTATION_0, 270);
            append(Surface.ROTATION_90, 180);
            append(Surface.ROTATION_180, 90);
            append(Surface.ROTATION_270, 0);
        }

        /**
         * Copies Android sizes into a SizeMap, which files each size under its ratio.
         */
        private fun addSizes(sizeMap: SizeMap, sizes: Array<AndroidSize>) {
            for (size in sizes) {
                sizeMap.add(Size(size.width, size.height))
            }
        }
    }
}
