/*
 * Drives the capture flow end to end under Robolectric: each test opens the capture screen for a
 * shot, shoots photos or clips through shadowed camera hardware, then walks through the preview,
 * the upload interstitial, the gallery and the background upload. Two shadows feed shared
 * companion state: DeviceCamera writes the last flash mode into FLASH and answers still captures
 * with the JPEG bytes, and SystemJobs copies every enqueued work intent into WORK, tagged with its
 * job's service. The helpers chain in a fixed order (openCapture, shoot, openPreview, accept,
 * close), and runWork and runUploadJob then run the queued background work to completion before
 * the test reads its effects.
 */
package io.velsavio.capture.feature.camera

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobWorkItem
import android.support.design.widget.TextInputLayout
import android.support.v4.app.JobIntentService
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.CheckBox
import android.app.Notification
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.exoplayer2.ui.PlayerView
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.os.Looper
import android.view.TextureView
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import com.velsavio.ubs.R
import io.velsavio.capture.Application
import io.velsavio.capture.StartApp
import io.velsavio.capture.StartApp.Companion.await
import io.velsavio.capture.feature.camera.capture.CameraCaptureActivity
import io.velsavio.capture.feature.camera.model.CaptureModel
import io.velsavio.capture.feature.camera.preview.CameraPreviewActivity
import io.velsavio.capture.feature.gallery.FullscreenImageFragment
import io.velsavio.capture.feature.gallery.FullscreenVideoFragment
import io.velsavio.capture.feature.gallery.GalleryActivity
import io.velsavio.capture.feature.interstitial.UploadInterstitialActivity
import io.velsavio.capture.repository.user.UserRepository
import io.velsavio.capture.service.uploadmanager.service.EnqueueUploadService
import io.velsavio.capture.service.uploadmanager.service.UploadManagerService
import io.velsavio.capture.support.camera.service.DeleteCancelledCaptureFileService
import io.velsavio.capture.feature.main.MainActivity
import io.velsavio.capture.repository.project.ProjectRepository
import io.velsavio.capture.support.camera.CaptureFiles
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowJobScheduler
import org.robolectric.shadows.ShadowJobService
import java.net.URL
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO

/**
 * Capture and upload from a shot's capture screen, signed in, against the server stand-in. The device's camera is a
 * LEGACY one (Robolectric's shadow cameras), so the app falls back from its Camera2 api to Camera1.
 */
@RunWith(StartApp.Runner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [CaptureTest.DeviceCamera::class, CaptureTest.SystemJobs::class])
class CaptureTest {

    /** The camera's hardware: a still capture hands the JPEG callback the picture's bytes; it keeps the flash set last. */
    @Implements(Camera::class)
    class DeviceCamera : ShadowCamera() {
        /**
         * Robolectric injects the real Camera this shadow wraps; it is passed back to the JPEG
         * callback, so the app sees the same camera it called.
         */
        @RealObject private lateinit var camera: Camera

        /**
         * Every parameter push passes through here, so tests can read the flash mode the app last
         * applied through FLASH without holding the camera.
         */
        @Implementation
        override fun setParameters(params: Camera.Parameters) {
            // FLASH is overwritten on every call, so it holds whatever flash mode the most recent
            // parameters carried, including null.
            FLASH = params.flashMode
            // Still delegates, so the shadow's own parameter state stays in step with what the app
            // set.
            super.setParameters(params)
        }

        /**
         * Shutter, raw and postview callbacks are never called; the JPEG callback runs
         * synchronously inside takePicture with the fixed JPEG bytes, so a saved photo compared
         * byte for byte must equal JPEG.
         */
        @Implementation
        protected fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?,
                                  postview: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
            jpeg?.onPictureTaken(JPEG, camera)
        }
    }

    /** The system's job queue: Robolectric's scheduler keeps the jobs, this also keeps the work given to them. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    class SystemJobs : ShadowJobScheduler.ShadowJobSchedulerImpl() {
        @Implementation
        override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
            // setComponent changes the work item's own intent and returns it, naming the job's
            // service so that runWork can find work by its service class name.
            WORK.add(work.intent.setComponent(job.service))
            // Delegating keeps the JobInfo pending in Robolectric's scheduler, which the tests
            // query through getPendingJob.
            return super.enqueue(job, work)
        }
    }

    /**
     * server is a getter, so every read goes through the rule instead of keeping a value captured
     * at construction.
     */
    @get:Rule val standIn = StartApp.StandIn()
    internal val server get() = standIn.server
    /**
     * Set in setUp, because with LazyApplication ON the application is created only when
     * getApplication is first called.
     */
    internal lateinit var app: Application

    @Before
    fun setUp() {
        // WORK lives in the companion object and outlasts a single test, so clearing it stops one
        // test's queued work from being picked up by runWork in the next.
        WORK.clear()
        app = RuntimeEnvironment.getApplication() as Application
        // Granted before any screen opens, so the app's permission checks for camera, audio,
        // storage and location succeed.
        shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO, WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION)
        // The back camera must exist before a capture screen opens; only the controls test adds
        // the front camera.
        installBackCamera()
        StartApp.signInAsGuest(app)
    }

    @Test
    fun captureRecordsAClipAndTakesAPhoto() {
        val capture = openCapture("harbour-1", 1)

        // Video mode needs two shutter presses, one to start and one to stop, while a photo needs
        // one.
        val clip = shoot(capture, R.id.velsavio_action_video_mode, 2)
        // The expected model reuses the clip's own uri, so this checks that the shot id and number
        // pass through unchanged.
        assertEquals(CaptureModel("harbour-1", 1, clip.mediaUri), clip)
        assertTrue(clip.mediaUri.toString().endsWith(".mp4"))

        val photo = shoot(capture, R.id.velsavio_action_photo_mode, 1)
        assertTrue(photo.mediaUri.toString().endsWith(".jpg"))
        // getCapturePath maps the media uri back to a file path; an exact match with JPEG shows
        // the picture bytes from the camera were written unaltered.
        assertArrayEquals(JPEG, File(CaptureFiles.getCapturePath(photo.mediaUri!!)).readBytes())
    }

    @Test
    fun aClipRecordsForTheShotsWholeLength() {
        val capture = openCapture("harbour-1", 1)
        press(capture, R.id.velsavio_action_video_mode)
        val remaining = capture.findViewById<TextView>(R.id.velsavio_remaining_video_length)!!
        // The recording timer's clock; the remaining length is blank until the timer first shows it.
        val clock = TestScheduler()
        // The recording timer then only moves when the test advances the TestScheduler; the
        // handler must be in place before the shutter press creates the timer.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            // Cleared so that the await below cannot match text left over from before recording
            // started.
            remaining.text = ""
            press(capture, R.id.velsavio_action_shutter)
            // The harbour's clips may run 5 s.
            await { clock.triggerActions(); remaining.text.toString().takeIf { it == "00:05" } }
            // After 4 of the 5 seconds, one second remains, shown as 00:01.
            clock.advanceTimeBy(4, TimeUnit.SECONDS)
            // Runs the main looper so UI updates posted by the timer land before the text is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("00:01", remaining.text.toString())
            // At 4 seconds no preview has been started, so recording has not ended early.
            assertEquals(null, shadowOf(capture).nextStartedActivityForResult)
            // The fifth second reaches the shot's length, so recording stops on its own and the
            // preview opens without a second shutter press.
            clock.advanceTimeBy(1, TimeUnit.SECONDS)
            assertEquals(CameraPreviewActivity::class.java.name, await { shadowOf(capture).nextStartedActivityForResult }.intent.component!!.className)
        } finally {
            // Reset in finally, so a failing assertion cannot leave later tests on the
            // TestScheduler.
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }

    @Test
    fun previewShowsTheCaptureWithItsCaptionAndDiscardingDeletesItsFile() {
        val clip = shoot(openCapture("harbour-1", 1), R.id.velsavio_action_video_mode, 2)
        val preview = openPreview(clip)

        // The toolbar title is filled in asynchronously, so it is awaited rather than read once.
        assertEquals("The first ferry", await { preview.findViewById<Toolbar>(R.id.velsavio_navigation_toolbar)!!.title?.toString() })
        val item = previewItem(preview)
        // The play control shows for a clip; for a picked photo it is GONE, as the library test
        // checks.
        assertEquals(View.VISIBLE, item.findViewById<View>(R.id.velsavio_item_action_play)!!.visibility)
        val captured = preview.intent.getParcelableArrayListExtra<CaptureModel>("io.velsavio.extra.capture_model")!!
        item.findViewById<TextInputLayout>(R.id.velsavio_input_caption_wrapper)!!.editText!!.setText("Dawn ferry")
        // The list was read from the preview's intent before typing, so the edit must write
        // through to the very CaptureModel the activity holds.
        assertEquals("Dawn ferry", captured.single().caption)

        // Back asks for confirmation, and the positive button discards the capture.
        preview.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling lets the dialog's dismissal and the activity's finish run before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(preview.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).resultCode)
        // Discarding only enqueues a DeleteCancelledCaptureFileService work item; the file is gone
        // only once that work runs.
        runWork(DeleteCancelledCaptureFileService::class.java)
        assertFalse(File(CaptureFiles.getCapturePath(clip.mediaUri!!)).exists())
    }

    @Test
    fun acceptingShowsTheInterstitialWithTheMobileDataChoiceTheFirstTimeAndEnqueuesTheUpload() {
        val preview = openPreview(shoot(openCapture("harbour-1", 1), R.id.velsavio_action_video_mode, 2))

        val interstitial = accept(preview)
        // The first accept shows the network selection.
        assertEquals(View.VISIBLE, interstitial.findViewById<View>(R.id.velsavio_wrapper_network_selection)!!.visibility)
        val mobileData = interstitial.findViewById<CheckBox>(R.id.velsavio_checkbox)!!
        // The mobile data box starts checked, and the click unchecks it.
        assertTrue(mobileData.isChecked)
        mobileData.performClick()
        close(interstitial, preview)
        assertEquals(Activity.RESULT_OK, shadowOf(preview).resultCode)
        // Running the enqueue work schedules the upload job; with mobile data unchecked, its
        // network requirement is unmetered.
        runWork(EnqueueUploadService::class.java)
        // getPendingJob returns null when no job with that id is pending, so an unscheduled upload
        // fails here on the dereference.
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, jobScheduler().getPendingJob(9).networkType)

        // A second shot on a fresh capture screen: the earlier choice is remembered, so the
        // selection stays hidden.
        val next = accept(openPreview(shoot(openCapture("harbour-2", 2), R.id.velsavio_action_video_mode, 2)))
        assertEquals(View.GONE, next.findViewById<View>(R.id.velsavio_wrapper_network_selection)!!.visibility)
    }

    @Test
    fun theUploadServiceSendsTheClipToStorageConfirmsItAndItShowsInClips() {
        val clip = shoot(openCapture("harbour-1", 1), R.id.velsavio_action_video_mode, 2)
        val preview = openPreview(clip)
        previewItem(preview).findViewById<TextInputLayout>(R.id.velsavio_input_caption_wrapper)!!.editText!!.setText("Dawn ferry")
        close(accept(preview), preview)
        runWork(EnqueueUploadService::class.java)

        assertEquals(UploadManagerService::class.java.name, jobScheduler().getPendingJob(9).service.className)
        // isRescheduleNeeded false means the job reported that it finished without asking to be
        // retried.
        assertFalse(runUploadJob().isRescheduleNeeded)
        // The newest notification must carry the upload-done text.
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.last()
        assertEquals(app.getString(R.string.upload_manager_done_body), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val sent = CaptureFiles.getCapturePath(clip.mediaUri!!)
        // A successful upload removes the local capture file.
        assertFalse(File(sent).exists())
        // Nothing holds the sent file open any more.
        assertFalse(File("/proc/self/fd").listFiles()!!.any { runCatching { Files.readSymbolicLink(it.toPath()).toString() }.getOrNull()?.startsWith(sent) == true })
        // single requires exactly one upload item; its caption is the one typed in the preview.
        val upload = StartApp.provided<UserRepository>(app, "userRepositoryProvider").getUploadItems().blockingFirst().single()
        assertEquals("Dawn ferry", upload.caption)
        // Fetching the stream url returns exactly CLIP, the bytes that shoot wrote into the
        // recorder's file.
        assertArrayEquals(CLIP, URL(upload.streamUrl).readBytes())
    }

    @Test
    fun aPhotoAndAClipOpenFullScreenInTheGallery() {
        val capture = openCapture("harbour-1", 1)

        val photo = openGallery(openPreview(shoot(capture, R.id.velsavio_action_photo_mode, 1)))
        val image = photo.supportFragmentManager.fragments.single() as FullscreenImageFragment
        // takeIf yields null until the view holds a decoded image, which keeps await waiting; JPEG
        // is a real encoded image, so it can decode.
        assertTrue(await { image.view!!.findViewById<SubsamplingScaleImageView>(R.id.imageView)!!.takeIf { it.hasImage() } }.hasImage())

        val clip = openGallery(openPreview(shoot(capture, R.id.velsavio_action_video_mode, 2)))
        val video = clip.supportFragmentManager.fragments.single() as FullscreenVideoFragment
        // A player attached to the view means the clip was opened for playback.
        assertNotNull(video.view!!.findViewById<PlayerView>(R.id.velsavio_video_view)!!.player)
        // getLatestDialog may be null; the check passes then, or when the latest dialog is no
        // longer showing.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
    }

    @Test
    fun theControlsSetTheFlashSwitchCamerasToggleTheOverlaysAndTheMode() {
        // The front camera must be installed before the screen opens, so camera switching has a
        // second camera to go to.
        installFrontCamera()
        val capture = openCapture("harbour-1", 1)
        fun click(id: Int) = press(capture, id)
        fun shown(id: Int) = capture.findViewById<View>(id)!!.visibility == View.VISIBLE
        val flash = capture.findViewById<Button>(R.id.velsavio_action_flash)!!

        // The screen opens in video mode, where the first flash press turns on the torch; the
        // button text and the camera's flash mode change together.
        click(R.id.velsavio_action_flash)
        assertEquals("Torch" to Camera.Parameters.FLASH_MODE_TORCH, flash.text.toString() to FLASH)
        // Photo mode hides the remaining-length timer and brings its own flash setting, auto, so
        // each mode keeps a separate flash.
        click(R.id.velsavio_action_photo_mode)
        assertFalse(shown(R.id.velsavio_remaining_video_length))
        assertEquals("Flash auto" to Camera.Parameters.FLASH_MODE_AUTO, flash.text.toString() to FLASH)
        // This press moves the photo flash from auto to on, which shows once the back camera
        // returns below.
        click(R.id.velsavio_action_flash)
        // The overlays start with the grid hidden and the horizon shown; each toggle below flips
        // one of them.
        assertTrue(!shown(R.id.velsavio_camera_grid) && shown(R.id.velsavio_camera_horizon))
        click(R.id.velsavio_action_grid)
        click(R.id.velsavio_action_horizon)
        assertTrue(shown(R.id.velsavio_camera_grid) && !shown(R.id.velsavio_camera_horizon))

        // Camera id 1 is the front camera with no flash modes: the flash is forced off, its
        // control is hidden, and the overlays show defaults instead of the back camera's toggled
        // state.
        click(R.id.velsavio_action_switch_camera)
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, FLASH)
        assertTrue(!shown(R.id.velsavio_action_flash) && !shown(R.id.velsavio_camera_grid) && shown(R.id.velsavio_camera_horizon))

        // Back on camera 0, the photo flash is still on and the overlays are as toggled before the
        // switch.
        click(R.id.velsavio_action_switch_camera)
        assertEquals(0, ShadowCamera.getLastOpenedCameraId())
        assertEquals("Flash on" to Camera.Parameters.FLASH_MODE_ON, flash.text.toString() to FLASH)
        assertTrue(shown(R.id.velsavio_camera_grid) && !shown(R.id.velsavio_camera_horizon))
        // Video mode now shows off, not the torch set earlier, so the torch does not survive the
        // trip through the front camera.
        click(R.id.velsavio_action_video_mode)
        assertTrue(shown(R.id.velsavio_remaining_video_length))
        assertEquals("Flash off" to Camera.Parameters.FLASH_MODE_OFF, flash.text.toString() to FLASH)

        // The back camera's photo flash (auto) does not come back when it returns in video mode.
        click(R.id.velsavio_action_photo_mode)
        click(R.id.velsavio_action_switch_camera)
        click(R.id.velsavio_action_video_mode)
        click(R.id.velsavio_action_switch_camera)
        // A single press in video mode goes from off to torch again.
        click(R.id.velsavio_action_flash)
        assertEquals("Torch" to Camera.Parameters.FLASH_MODE_TORCH, flash.text.toString() to FLASH)
    }

    @Test
    fun theLibraryOpensThePickerAndThePickedPhotoGoesToThePreviewOfTheShot() {
        val capture = openCapture("harbour-1", 1)
        // The library control opens a document picker for both images and video.
        press(capture, R.id.velsavio_action_library)
        val picker = shadowOf(capture).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        assertArrayEquals(arrayOf("image/*", "video/*"), picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))

        val picked = Uri.fromFile(File(app.cacheDir, "harbour.jpg").apply { writeBytes(JPEG) })
        // Hands the picker's result back to the capture screen as if the user had picked the file.
        shadowOf(capture).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().setData(picked).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        val preview = await { shadowOf(capture).nextStartedActivityForResult }
        assertEquals(CameraPreviewActivity::class.java.name, preview.intent.component!!.className)
        val shot = preview.intent.getParcelableArrayListExtra<CaptureModel>("io.velsavio.extra.capture_model")!!.single()
        // A single picked uri becomes the shot's mediaUri unchanged, with the shot id and number
        // attached.
        assertEquals(CaptureModel("harbour-1", 1, picked), shot)
        // No play control is shown for a picked photo.
        assertEquals(View.GONE, previewItem(openPreview(shot)).findViewById<View>(R.id.velsavio_item_action_play)!!.visibility)
    }

    @Test
    fun twoFilesPickedFromTheLibraryAreCopiedAndUploaded() {
        val capture = openCapture("harbour-1", 1)
        press(capture, R.id.velsavio_action_library)
        val picker = shadowOf(capture).nextStartedActivityForResult

        // The user's own files, handed out by a documents provider as content URIs.
        val files = File(app.filesDir, "images").apply { mkdirs() }
        // Each file gets a content uri through the FileProvider with this authority, in the order
        // harbour.jpg then quay.mp4.
        val picked = listOf("harbour.jpg" to JPEG, "quay.mp4" to CLIP).map { (name, bytes) ->
            FileProvider.getUriForFile(app, "com.velsavio.ubs.fileprovider", File(files, name).apply { writeBytes(bytes) })
        }
        val result = Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A multiple selection arrives as ClipData items with no data uri: newRawUri holds the
        // first, and addItem appends the second.
        result.clipData = ClipData.newRawUri(null, picked[0]).apply { addItem(ClipData.Item(picked[1])) }
        shadowOf(capture).receiveResult(picker.intent, Activity.RESULT_OK, result)
        val shots = await { shadowOf(capture).nextStartedActivityForResult }.intent.getParcelableArrayListExtra<CaptureModel>("io.velsavio.extra.capture_model")!!
        // Both shots share the shot id and number and keep the picked uris, in pick order.
        assertEquals(picked.map { CaptureModel("harbour-1", 1, it) }, shots)

        val preview = openPreview(*shots.toTypedArray())
        close(accept(preview), preview)
        runWork(EnqueueUploadService::class.java)
        assertFalse(runUploadJob().isRescheduleNeeded)
        val uploads = StartApp.provided<UserRepository>(app, "userRepositoryProvider").getUploadItems().blockingFirst()
        // Compared as sets of content hashes, so upload order does not matter, but both files must
        // arrive byte-identical.
        assertEquals(setOf(JPEG, CLIP).map { it.contentHashCode() }.toSet(), uploads.map { URL(it.streamUrl).readBytes().contentHashCode() }.toSet())
    }

    /** A LEGACY front camera without a flash; the back camera's flash also has a torch. */
    private fun installFrontCamera() {
        // Sensor orientation 270 for the front camera, against 90 for the back one.
        installLegacyCamera(1, CameraCharacteristics.LENS_FACING_FRONT, Camera.CameraInfo.CAMERA_FACING_FRONT, 270)
        // Each camera is opened only to set its flash modes and is released straight away, so the
        // capture screen can open it later.
        for (id in 0..1) Camera.open(id).apply {
            // Camera 0 gets off, on, torch and auto; the empty array leaves camera 1 with no flash
            // modes at all.
            Shadow.extract<ShadowCamera.ShadowParameters>(parameters).setSupportedFlashModes(*if (id == 0) arrayOf("off", "on", "torch", "auto") else arrayOf())
        }.release()
    }

    /** A LEGACY back camera with its Camera1 description and recording profile. */
    private fun installBackCamera() {
        installLegacyCamera(0, CameraCharacteristics.LENS_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_BACK, 90)
        // Camera 0's QUALITY_HIGH profile: 15 s, MPEG-4 with H.264 at 10,000,000 bit/s, 30 fps,
        // 640x480, and AAC audio at 128,000 bit/s, 44,100 Hz, 2 channels.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
            15, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
            10_000_000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 128_000, 44_100, 2))
    }

    /** A LEGACY camera as both camera APIs see it: Camera2's characteristics and Camera1's description. */
    private fun installLegacyCamera(id: Int, lensFacing: Int, cameraFacing: Int, orientation: Int) {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        val shadow = Shadow.extract<ShadowCameraCharacteristics>(characteristics)
        shadow.set(CameraCharacteristics.LENS_FACING, lensFacing)
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation)
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
        // The Camera2 id is the string form of the Camera1 index, so both APIs name the same
        // camera, for example "0" and 0.
        shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("$id", characteristics)
        ShadowCamera.addCameraInfo(id, Camera.CameraInfo().apply { facing = cameraFacing; this.orientation = orientation })
    }

    /** Capture opened for a shot of a project the user has, as the shot detail opens it. */
    internal fun openCapture(shotId: String, shotNumber: Int): CameraCaptureActivity {
        // Blocks on the io scheduler until the project loads; its id is the shot id before the
        // first '-', so "harbour-1" gives "harbour", and an id without '-' is used whole.
        StartApp.provided<ProjectRepository>(app, "projectRepositoryProvider").getProject(shotId.substringBefore('-')).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        CameraCaptureActivity.start(main, shotId, shotNumber)
        // start launches the screen for a result, so its intent is taken from MainActivity's next
        // started activity for result.
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        // The capture screen asks for landscape; the phone turns.
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land")
        // Built from that same intent, so the screen gets exactly the extras start put in.
        val capture = Robolectric.buildActivity(CameraCaptureActivity::class.java, intent).setup().get()
        // The texture view is awaited because it may appear only after setup.
        val preview = await { capture.findViewById<TextureView>(R.id.velsavio_camera_preview) }
        // The display gives the preview its texture (Robolectric draws no TextureView).
        val texture = SurfaceTexture(0)
        preview.setSurfaceTexture(texture)
        // Calling the listener by hand is what starts the camera preview; the activity must have
        // set the listener, or the !! throws.
        preview.surfaceTextureListener!!.onSurfaceTextureAvailable(texture, 640, 480)
        return capture
    }

    /** Presses a control as a finger could: it shows whole on the screen, at least 48dp each way. */
    private fun press(capture: Activity, id: Int) {
        val control = capture.findViewById<View>(id)!!
        val shown = Rect()
        // 48dp in pixels; at density 2 that is 96 px, which both sides of the visible rect must
        // reach.
        val finger = 48 * capture.resources.displayMetrics.density
        // The visible rect must equal the view's full size, so a control that is clipped or partly
        // off screen fails the press.
        assertTrue(control.getGlobalVisibleRect(shown) && shown.width() == control.width && shown.height() == control.height &&
            minOf(shown.width(), shown.height()) >= finger)
        control.performClick()
    }

    /** Picks the mode, presses the shutter [presses] times; returns the capture the preview opened with. */
    internal fun shoot(capture: CameraCaptureActivity, mode: Int, presses: Int): CaptureModel {
        press(capture, mode)
        repeat(presses) { press(capture, R.id.velsavio_action_shutter) }
        // The preview opens asynchronously after the last shutter press, so it is awaited.
        val next = await { shadowOf(capture).nextStartedActivityForResult }
        assertEquals(CameraPreviewActivity::class.java.name, next.intent.component!!.className)
        // single requires the preview to receive exactly one capture.
        val shot = next.intent.getParcelableArrayListExtra<CaptureModel>("io.velsavio.extra.capture_model")!!.single()
        // The device's recorder wrote the clip into the file the app gave it.
        if (mode == R.id.velsavio_action_video_mode) File(CaptureFiles.getCapturePath(shot.mediaUri!!)).writeBytes(CLIP)
        return shot
    }

    /**
     * Builds the preview straight from the given captures, so tests can open it with any list, not
     * only what the capture screen produced.
     */
    internal fun openPreview(vararg captures: CaptureModel): CameraPreviewActivity {
        val intent = Intent(app, CameraPreviewActivity::class.java)
            .putParcelableArrayListExtra("io.velsavio.extra.capture_model", arrayListOf(*captures))
        return Robolectric.buildActivity(CameraPreviewActivity::class.java, intent).setup().get()
    }

    /**
     * The first row of the preview list, awaited because the RecyclerView lays out its children
     * later.
     */
    private fun previewItem(preview: CameraPreviewActivity): View =
        await { preview.findViewById<RecyclerView>(R.id.velsavio_recyclerview)!!.getChildAt(0) }

    /** Accepts the preview's captures: the interstitial it opens. */
    internal fun accept(preview: CameraPreviewActivity): UploadInterstitialActivity {
        preview.findViewById<View>(R.id.velsavio_action_accept_capture)!!.performClick()
        val next = shadowOf(preview).nextStartedActivityForResult
        assertEquals(UploadInterstitialActivity::class.java.name, next.intent.component!!.className)
        // The interstitial is built from the exact intent the preview started it with.
        return Robolectric.buildActivity(UploadInterstitialActivity::class.java, next.intent).setup().get()
    }

    /** Closes the interstitial and hands its result back to the preview. */
    internal fun close(interstitial: UploadInterstitialActivity, preview: CameraPreviewActivity) {
        interstitial.findViewById<View>(R.id.velsavio_action_close)!!.performClick()
        assertTrue(interstitial.isFinishing)
        // The two activities are built separately, so the interstitial's result code is delivered
        // to the preview by hand, with no data.
        shadowOf(preview).receiveResult(Intent(preview, UploadInterstitialActivity::class.java), shadowOf(interstitial).resultCode, null)
        // The preview finishes once the interstitial's result comes back.
        assertTrue(preview.isFinishing)
    }

    private fun openGallery(preview: CameraPreviewActivity): GalleryActivity {
        previewItem(preview).performClick()
        // The gallery is started with startActivity, not for a result, so it is read from the
        // application's shadow.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().get()
    }

    /** The system runs the upload job once, until the job says it is finished. */
    internal fun runUploadJob(): ShadowJobService {
        val service = Robolectric.buildService(UploadManagerService::class.java).create()
        // JobParameters comes from Shadow.newInstanceOf, so the service gets a blank parameters
        // object.
        service.get().onStartJob(Shadow.newInstanceOf(JobParameters::class.java))
        // Waits until the job has called jobFinished.
        await { shadowOf(service.get()).isJobFinished.takeIf { it } }
        // The run clears its running mark on the main thread just after it reports its end.
        Thread.sleep(100)
        await { true }
        // Destroys the service before returning its shadow, whose finished and reschedule flags
        // the tests read.
        return shadowOf(service.destroy().get())
    }

    private fun jobScheduler() = shadowOf(app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler)

    /** The system runs the work enqueued for a JobIntentService on a background thread of its own. */
    internal fun runWork(service: Class<out JobIntentService>) {
        // The first matching work item is removed, so a second call runs the next one; with none
        // queued, first throws NoSuchElementException.
        val work = WORK.first { it.component!!.className == service.name }.also { WORK.remove(it) }
        val instance = Robolectric.buildService(service).create().get()
        // onHandleWork is protected, so it is reached through reflection.
        val onHandleWork = JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
        var failure: Throwable? = null
        // The work runs off the test thread, and any throwable is kept; from Method.invoke, a
        // failure in the work arrives wrapped in an InvocationTargetException.
        val worker = Thread { try { onHandleWork.invoke(instance, work) } catch (e: Throwable) { failure = e } }.apply { start() }
        // Keeps polling until the worker thread has ended.
        await { if (worker.isAlive) null else true }
        // Rethrows on the test thread, so a failure in the work fails the test.
        failure?.let { throw it }
    }

    companion object {
        /**
         * Intents enqueued through SystemJobs, each tagged with its job's service; shared by every
         * test and cleared in setUp.
         */
        val WORK = mutableListOf<Intent>()
        /**
         * The flash mode most recently set on any shadowed camera.
         */
        var FLASH: String? = null
        /**
         * 4096 bytes counting up and wrapping: 0 to 127, then -128 upward, repeating every 256
         * bytes.
         */
        val CLIP = ByteArray(4096) { it.toByte() }
        /**
         * A real 64x48 RGB image encoded by ImageIO, so the app can decode it as a picture.
         */
        val JPEG: ByteArray = ByteArrayOutputStream().also {
            ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", it)
        }.toByteArray()
    }
}
