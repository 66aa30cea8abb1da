/*
 * Drives the upload job through its failure cases, using a clip that is shot, accepted and
 * enqueued through the capture flow that CaptureTest provides. This class reuses CaptureTest's
 * rule, setUp and helpers. Each test enqueues one clip with enqueueClip and then changes the
 * queued UploadMetadata, the clip file or the session. It then runs the job through
 * capture.runUploadJob and checks isRescheduleNeeded, whether the file exists, what remains in the
 * queue and what the storage holds. Queue and repository calls block on io threads, so every
 * assertion sees settled state.
 */
package io.velsavio.capture.feature.camera

import android.app.NotificationManager
import android.app.Notification
import android.content.Context
import com.velsavio.ubs.R
import io.velsavio.capture.business.model.UploadMetadata
import io.velsavio.capture.feature.camera.CaptureTest.Companion.CLIP
import io.velsavio.capture.feature.camera.model.CaptureModel
import io.velsavio.capture.repository.session.SessionRepository
import io.velsavio.capture.repository.upload.UploadRepository
import io.velsavio.capture.service.uploadmanager.service.EnqueueUploadService
import io.velsavio.capture.support.camera.CaptureFiles
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import io.velsavio.capture.StartApp
import java.io.File
import java.net.URL
import java.net.URLEncoder

/**
 * The upload job's error paths, for a clip shot and accepted on a shot's capture screen as CaptureTest does it,
 * signed in, against the server stand-in.
 */
@RunWith(StartApp.Runner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [CaptureTest.DeviceCamera::class, CaptureTest.SystemJobs::class])
class UploadErrorsTest {

    /**
     * One CaptureTest instance supplies the app, the server, the rule and the shooting helpers.
     * Its setUp must run before each test, which setUp below does.
     */
    private val capture = CaptureTest()

    /**
     * The rule comes from the same CaptureTest, so the server it manages is the one that
     * capture.server points to.
     */
    @get:Rule val standIn = capture.standIn

    @Before
    fun setUp() = capture.setUp()

    /**
     * The first run finds a dead session. It keeps the file and the queue entry, blanks uploadUrl
     * and asks to be rescheduled. The second run uploads the whole clip and empties the queue.
     */
    @Test
    fun anUploadWhoseStorageSessionIsGoneIsKeptAndSentWithANewUrlOnTheRetry() {
        val clip = enqueueClip(CLIP)
        // single() also asserts that enqueuing made exactly one queue entry.
        val queued = queue().single()
        // An earlier run was handed a URL whose session the storage no longer has.
        uploads().updateUploadMetadata(queued.copy(uploadUrl = capture.server.baseUrl() + "/upload/0")).subscribeOn(Schedulers.io()).blockingGet()

        assertTrue(capture.runUploadJob().isRescheduleNeeded)
        assertTrue(file(clip).exists())
        // The stale URL is cleared rather than kept for the next run.
        assertEquals("", queue().single().uploadUrl)

        assertFalse(capture.runUploadJob().isRescheduleNeeded)
        assertEquals(emptyList<UploadMetadata>(), queue())
        // The storage holds the whole clip, so the retry sent every byte to the new URL.
        assertArrayEquals(CLIP, stored(queued))
    }

    /**
     * A partly filled upload session is prepared by hand. One job run must then finish it so that
     * the storage holds exactly CLIP, with no byte lost or doubled.
     */
    @Test
    fun anInterruptedUploadSendsOnlyTheBytesAfterTheStoredOnes() {
        enqueueClip(CLIP)
        val queued = queue().single()
        // An earlier run got its URL and stored the first 1000 bytes before it was cut off.
        val url = uploads().getUploadUrl(queued.fileKey!!).subscribeOn(Schedulers.io()).blockingGet()
        // The header marks a write of bytes 0 through 999 out of CLIP.size, and copyOf(1000)
        // supplies exactly those bytes. For a 4000-byte clip the header would read bytes
        // 0-999/4000.
        OkHttpClient().newCall(Request.Builder().url(url).header("Content-Range", "bytes 0-999/${CLIP.size}")
            .put(RequestBody.create(MediaType.parse("video/mp4"), CLIP.copyOf(1000))).build()).execute().close()
        // Storing this URL on the queue entry points the job at the partly filled session.
        uploads().updateUploadMetadata(queued.copy(uploadUrl = url)).subscribeOn(Schedulers.io()).blockingGet()

        assertFalse(capture.runUploadJob().isRescheduleNeeded)
        assertArrayEquals(CLIP, stored(queued))
    }

    /**
     * The recorder's file is zero bytes long. One run must remove both the file and the queue
     * entry; the reschedule flag is not checked here.
     */
    @Test
    fun anEmptyClipIsDroppedWithItsFile() {
        val clip = enqueueClip(ByteArray(0))

        capture.runUploadJob()

        assertFalse(file(clip).exists())
        assertEquals(emptyList<UploadMetadata>(), queue())
    }

    @Test
    fun aClipWhoseFileIsGoneIsDroppedWithAnErrorAndTheRetryEnds() {
        // Deleting the file after enqueueing leaves a queue entry with nothing to read.
        file(enqueueClip(CLIP)).delete()

        assertTrue(capture.runUploadJob().isRescheduleNeeded)
        // The last notification posted must carry the generic upload error text.
        val shown = shadowOf(capture.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.last()
        assertEquals(capture.app.getString(R.string.upload_manager_error_body), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(emptyList<UploadMetadata>(), queue())

        // The entry was dropped on the first run, so the second run finds nothing and does not
        // reschedule.
        assertFalse(capture.runUploadJob().isRescheduleNeeded)
    }

    @Test
    fun signedOutTheJobLeavesTheClipAloneAndEnds() {
        val clip = enqueueClip(CLIP)
        // Nobody is signed in when the system runs the job, as when no account is restored at the app's start.
        StartApp.provided<SessionRepository>(capture.app, "sessionRepositoryProvider").clearUserCredentials()

        // With no credentials, the job neither touches the clip nor asks to be rescheduled.
        assertFalse(capture.runUploadJob().isRescheduleNeeded)
        assertTrue(file(clip).exists())
    }

    /** Shoots a clip for which the recorder wrote [bytes], accepts it, and lets the app enqueue its upload. */
    private fun enqueueClip(bytes: ByteArray): CaptureModel {
        val clip = capture.shoot(capture.openCapture("harbour-1", 1), R.id.velsavio_action_video_mode, 2)
        // Overwriting what the recorder wrote lets each test decide exactly which bytes get
        // uploaded.
        file(clip).writeBytes(bytes)
        val preview = capture.openPreview(clip)
        // Accepting in the preview and then closing it hands the clip on. Running
        // EnqueueUploadService afterwards ensures the queue entry exists when this returns.
        capture.close(capture.accept(preview), preview)
        capture.runWork(EnqueueUploadService::class.java)
        return clip
    }

    /**
     * Taken from the app's own provider, so the tests read and write the same queue that the job
     * uses.
     */
    private fun uploads() = StartApp.provided<UploadRepository>(capture.app, "uploadRepositoryProvider")

    /**
     * blockingFirst takes the queue's current value from its stream.
     */
    private fun queue(): List<UploadMetadata> = uploads().getUploadMetadataQueue().subscribeOn(Schedulers.io()).blockingFirst()

    /**
     * Resolves the clip's media URI to the file that the recorder wrote.
     */
    private fun file(clip: CaptureModel) = File(CaptureFiles.getCapturePath(clip.mediaUri!!))

    /** What the storage holds under the upload's key. */
    private fun stored(upload: UploadMetadata) =
        URL(capture.server.baseUrl() + "/storage/" + URLEncoder.encode(upload.fileKey, "UTF-8")).readBytes()
}
