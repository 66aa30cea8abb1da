/*
 * Drives the app's background work against the server: push messages delivered to the messaging
 * service, a new push token sent by the instance id service, and analytics events stored and then
 * posted by the sync job. This work runs on other threads, so each test polls with waitFor, which
 * sleeps and advances the main looper in turn until its condition holds or five seconds pass.
 * setUp signs in as a guest and keeps the user id that the server's messages and tokens are keyed
 * by.
 */
package io.velsavio.capture.service

import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.schedulers.Schedulers
import io.velsavio.capture.Application
import io.velsavio.capture.StartApp
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.datastore.EntityDao
import io.velsavio.capture.feature.main.MainActivity
import io.velsavio.capture.feature.main.Section
import io.velsavio.capture.framework.fcm.VelsaVioFirebaseMessagingService
import io.velsavio.capture.framework.fcm.VelsaVioInstanceIdService
import io.velsavio.capture.service.sync.SyncAnalyticsJobService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/** Push messages, the push token and the analytics job, signed in, against the server stand-in. */
@RunWith(StartApp.Runner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BackgroundTest {

    @get:Rule val standIn = StartApp.StandIn()
    private val server get() = standIn.server
    private lateinit var app: Application
    private lateinit var userId: String

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as Application
        userId = StartApp.signInAsGuest(app)
    }

    /**
     * Sleeping lets the other threads progress, and idling the main looper runs whatever they post
     * to it. The last condition call gives the result even after the deadline, for the test to
     * assert on.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        return condition()
    }

    private fun notifications() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** Pushes a new-message notice to the messaging service, as the push service delivers it. */
    private fun push(messageId: String): VelsaVioFirebaseMessagingService {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type", "message").putExtra("msg_id", messageId)
        // Creating the service and starting it with the intent delivers the push the way the
        // system would.
        return Robolectric.buildService(VelsaVioFirebaseMessagingService::class.java, intent).create().startCommand(0, 1).get()
    }

    @Test
    fun aPushedMessageIsFetchedStoredAndNotified() {
        // The message must already exist on the server, since the push carries only its id and
        // type.
        val messageId = server.postMessage(userId, "project-1", "Thanks", "Your clip is in")

        val service = push(messageId)

        assertTrue(waitFor { notifications().size == 1 })
        // Reads what the service's delegate stored for the message.
        val stored = service.notificationServiceDelegate.messageRepository.observeAll().blockingFirst()
        assertTrue(stored.any { it.id == messageId })
    }

    @Test
    fun noNotificationWhileTheInboxShows() {
        // The main screen is resumed on its messages section while the push arrives.
        val inbox = Robolectric.buildActivity(MainActivity::class.java, MainActivity.startWithSection(app, Section.MESSAGES)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val messageId = server.postMessage(userId, "project-1", "Thanks", "Your clip is in")

        val service = push(messageId)

        assertTrue(waitFor { service.notificationServiceDelegate.messageRepository.observeAll().blockingFirst().any { it.id == messageId } })
        // Extra looper time lets any late notification appear before asserting that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(0, notifications().size)
        inbox.pause().stop().destroy()
    }

    @Test
    fun aNewPushTokenReachesTheServer() {
        // Deleting the instance id first, so the token read next is a new one to send.
        FirebaseInstanceId.getInstance().deleteInstanceId()
        val token = FirebaseInstanceId.getInstance().token

        Robolectric.buildService(VelsaVioInstanceIdService::class.java, Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1)

        assertTrue(waitFor { server.pushTokens(userId).contains(token) })
    }

    @Test
    fun aTrackedEventIsStoredAndTheAnalyticsJobPostsItOnce() {
        EventsTracker.track(ActionEvent("SHARE_START"))
        val jobs = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // Tracking an event schedules the analytics job, which is then looked up by its id.
        assertTrue(waitFor { jobs.getPendingJob(11) != null })
        val job = jobs.getPendingJob(11)!!
        assertEquals(SyncAnalyticsJobService::class.java.name, job.service.className)

        repeat(2) {
            // The system runs the periodic job: each run flushes what is stored, and the sent events are deleted.
            val service = Robolectric.buildService(SyncAnalyticsJobService::class.java).create().get()
            // These parameters are built by hand from the pending job's id and extras, as the
            // system would pass them.
            val parameters = JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null)
            // True from onStartJob means the work goes on in the background, hence the wait for
            // the server.
            assertTrue(service.onStartJob(parameters))
            assertTrue(waitFor { server.events().any { it.toString().contains("SHARE_START") } })
            // The pause gives the run time to delete the sent events before the next run starts.
            Thread.sleep(300)
        }

        // Two runs post the event only once, because the second found nothing stored.
        assertEquals(1, server.events().count { it.toString().contains("SHARE_START") })
    }

    @Test
    fun theStoredEventsReadTheSameOnASecondSubscriptionAfterOtherReads() {
        EventsTracker.track(ActionEvent("SHARE_START"))
        val store = StartApp.provided<EntityDao>(app, "entityDaoProvider")
        // Each blockingGet on this subscribes anew and reads the store again.
        val events = store.getAllAnalyticEvents().subscribeOn(Schedulers.io())
        assertTrue(waitFor { events.blockingGet().any { it.eventName == "SHARE_START" } })
        val first = events.blockingGet()

        // Another read of the store between the two subscriptions, which must not change what the
        // second one returns.
        store.getUser(userId).subscribeOn(Schedulers.io()).blockingGet()

        assertEquals(first, events.blockingGet())
    }
}
