/*
 * Drives the projects screens end to end under Robolectric, from the main screen into project
 * detail, the project intro, shot detail or quick shot, checking what each shows and which
 * activity it starts next. setUp signs in as a guest first, and every helper depends on that
 * session. Data reaches the server two ways: join calls the app's own join use case, while upload
 * and request speak HTTP to the server with the session's user id and token headers. Screens are
 * chained with open, which builds the activity the previous screen started, and await retries a
 * lookup until the UI shows it.
 */
package io.velsavio.capture.feature.projects

import android.content.Intent
import android.content.DialogInterface
import android.support.design.widget.TextInputLayout
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.widget.ImageView
import com.velsavio.ubs.R
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.velsavio.capture.Application
import io.velsavio.capture.StartApp
import io.velsavio.capture.StartApp.Companion.await
import io.velsavio.capture.StartApp.Companion.click
import io.velsavio.capture.StartApp.Companion.find
import io.velsavio.capture.StartApp.Companion.open
import io.velsavio.capture.StartApp.Companion.openMain
import io.velsavio.capture.business.usecase.PreferenceUserUseCase
import io.velsavio.capture.feature.camera.capture.CameraCaptureActivity
import io.velsavio.capture.feature.main.MainActivity
import io.velsavio.capture.feature.main.join.JoinProjectActivity
import io.velsavio.capture.feature.projectdetail.ProjectDetailActivity
import io.velsavio.capture.feature.projectintro.ProjectIntroActivty
import io.velsavio.capture.feature.quickshot.QuickShotActivity
import io.velsavio.capture.feature.shotdetail.ShotDetailActivity
import io.velsavio.capture.repository.session.SessionRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL

/** Projects (jobs 20-23): from the app's start, signed in as a guest, against the server stand-in. */
@RunWith(StartApp.Runner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProjectsTest {

    /**
     * A getter, so the server is taken from the rule at each use rather than once when the test
     * object is built.
     */
    @get:Rule val standIn = StartApp.StandIn()
    private val server get() = standIn.server
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as Application
        // The guest session made here supplies the user id and token that request sends, and the
        // user that join subscribes.
        StartApp.signInAsGuest(app)
    }

    @Test
    fun aProjectOpensWithItsHeaderAndShotsWithTheirUploadCounts() {
        // The join and the upload reach the use case and the server before any screen opens, so
        // the detail loads a project that already holds one upload by this user.
        join("harbour")
        upload("harbour", "harbour-1", "The first ferry")
        val detail = openHarbourMornings()

        // Awaited because the shots load after the screen opens. The row's first child is the shot
        // title, so this also proves the count belongs to the uploaded shot, harbour-1.
        val counts = await { find(detail, "1 uploads, 1 of them yours") }
        assertEquals("The first ferry", ((counts.parent as ViewGroup).getChildAt(0) as TextView).text.toString())
        assertNotNull(find(detail, "Project ID: harbour"))
        // One upload by the one signed-in user gives exactly 1 contributor and 1 contribution.
        assertEquals("1 contributor, 1 contributions", detail.findViewById<TextView>(R.id.velsavio_contributors_title)!!.text.toString())
        // The project's other shot, which has no uploads, is still listed.
        assertNotNull(find(detail, "Nets and ropes"))
    }

    @Test
    fun theIntroShowsItsAttachmentsAndJoiningAfterTheTermsAddsTheProject() {
        val main = openMain(app)
        // The join action starts JoinProjectActivity, and open builds that started activity from
        // main.
        main.findViewById<View>(R.id.velsavio_project_list_action_join_project)!!.performClick()
        val join = open<JoinProjectActivity>(main)
        click(join, "Harbour Mornings")
        val intro = open<ProjectIntroActivty>(join)

        await { find(intro, "Show us the harbour at sunrise: boats, nets and the first ferry.") }
        val pager = intro.findViewById<ViewPager>(R.id.velsavio_viewpager)!!
        // One attachment gives the pager exactly one page, and that page holds the image view.
        assertEquals(1, pager.adapter!!.count)
        assertNotNull(pager.findViewById<ImageView>(R.id.velsavio_image))
        click(intro, "Terms and conditions")
        // nextStartedActivity takes the intent off the recorded list, so each check sees only the
        // link its own click started.
        assertEquals("https://harbourclub.example/terms", shadowOf(intro).nextStartedActivity.dataString)
        click(intro, "Privacy policy of Harbour Club")
        assertEquals("https://harbourclub.example/privacy", shadowOf(intro).nextStartedActivity.dataString)

        // Joining first asks for acceptance of the terms in a dialog, and its positive button
        // confirms. Only then does the intro start the main screen, which now lists the project.
        click(intro, "Join this project")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val mainAgain = open<MainActivity>(intro)
        assertNotNull(await { find(mainAgain, "Harbour Mornings") })
    }

    @Test
    fun anIntroWithoutTermsHidesOnlyTheTermsButton() {
        val main = openMain(app)
        main.findViewById<View>(R.id.velsavio_project_list_action_join_project)!!.performClick()
        val join = open<JoinProjectActivity>(main)
        // Typing the id reaches the intro of a project that is not picked from the list. This
        // project has a privacy policy but no terms.
        join.findViewById<TextInputLayout>(R.id.velsavio_input_project_id)!!.editText!!.setText("market")
        join.findViewById<View>(R.id.velsavio_join_project)!!.performClick()
        val intro = open<ProjectIntroActivty>(join)

        assertNotNull(await { find(intro, "Privacy policy of Old Town Market") })
        // The privacy button is still found by its text above, while the terms button takes no
        // space at all.
        assertEquals(View.GONE, intro.findViewById<View>(R.id.velsavio_action_show_terms)!!.visibility)
    }

    @Test
    fun theIntroOpensFromItsProjectAndWithoutTheNetworkItsButtonsWaitForIt() {
        join("harbour")
        val detail = openHarbourMornings()
        // The detail must finish loading before the server stops, so only the intro meets the
        // missing network.
        await { find(detail, "Project ID: harbour") }

        // From here every request fails, which the intro reports with its no-connection text.
        server.stop()
        click(detail, "Read the introduction")
        val intro = open<ProjectIntroActivty>(detail)
        await { find(intro, "No connection. Check your network and try again.") }
        // A device ends the app on an error that nothing handles; here it reaches the thread's handler.
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        // The finally restores the original handler even if a click throws, so later tests keep
        // the normal handler.
        try {
            click(intro, "Terms and conditions")
            click(intro, "Privacy policy")
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        // With the intro's data never loaded, both buttons must neither throw nor start a browser.
        assertEquals(emptyList<Throwable>(), crashes)
        assertNull(shadowOf(intro).nextStartedActivity)
    }

    @Test
    fun aShotOpensWithItsDetailsAndExamplesAndItsButtonStartsCaptureForIt() {
        join("harbour")
        val detail = openHarbourMornings()
        // This is the project's first shot, harbour-1, so the quick-shot button below must pass
        // that id and position 0.
        click(detail, "The first ferry")
        val shot = open<ShotDetailActivity>(detail)

        assertNotNull(await { find(shot, "The ferry leaving the pier.") })
        assertNotNull(find(shot, "0 uploads, 0 of them yours"))
        assertNotNull(find(shot, "Stand at the end of the pier and keep the ferry in the middle."))
        assertNotNull(await { find(shot, "Capture Crew") })
        shot.findViewById<View>(R.id.velsavio_action_quick_shot)!!.performClick()
        assertCaptureStarted(shadowOf(shot).nextStartedActivity, "harbour-1", 0)
    }

    @Test
    fun quickShotListsProjectsAndPickingAShotStartsCaptureForIt() {
        join("harbour")
        val main = openMain(app)
        main.findViewById<View>(R.id.velsavio_action_capture)!!.performClick()
        // The capture action starts quick shot for a result. The test builds that activity itself
        // from the recorded intent and later hands its result back to main.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(QuickShotActivity::class.java.name, request.intent.component!!.className)
        val quickShot = Robolectric.buildActivity(QuickShotActivity::class.java, request.intent).setup().get()

        click(quickShot, "Harbour Mornings")
        click(quickShot, "Nets and ropes")
        // Picking a shot finishes quick shot with its result. Main then starts capture for the
        // second shot, harbour-2, at number 1, the position after harbour-1 at 0.
        assertTrue(quickShot.isFinishing)
        shadowOf(main).receiveResult(request.intent, shadowOf(quickShot).resultCode, shadowOf(quickShot).resultIntent)
        assertCaptureStarted(shadowOf(main).nextStartedActivity, "harbour-2", 1)
    }

    /**
     * Checks the capture intent's target class and its two extras. A missing shot_number extra
     * reads as the default -1, so it fails unless -1 is expected.
     */
    private fun assertCaptureStarted(intent: Intent, shotId: String, shotNumber: Int) {
        assertEquals(CameraCaptureActivity::class.java.name, intent.component!!.className)
        assertEquals(shotId, intent.getStringExtra("io.velsavio.extra.shot_id"))
        assertEquals(shotNumber, intent.getIntExtra("io.velsavio.extra.shot_number", -1))
    }

    /** Joins a project through the app's join use case, as the project intro does. */
    /** The main screen, then the joined Harbour Mornings project's detail opened from it. */
    private fun openHarbourMornings(): ProjectDetailActivity {
        val main = openMain(app)
        click(main, "Harbour Mornings")
        return open(main)
    }

    private fun join(projectId: String) {
        // Subscribing on io and blocking runs the join off the test thread and waits for it, so
        // the project is joined before any screen opens.
        StartApp.provided<PreferenceUserUseCase>(app, "preferenceUserUseCaseProvider").subscribeToProject(projectId).subscribeOn(Schedulers.io()).blockingGet()
    }


    /** An upload of this user for a shot, made on the server the way the upload service makes it. */
    private fun upload(projectId: String, shotId: String, shotTitle: String) {
        // The upload request answers with a Location header. The bytes are then PUT there, and
        // reading responseCode is what sends the PUT and waits for its answer.
        val location = request("POST", "/upload-request?bucket=uploads&filename=$shotId.jpg", null).getHeaderField("Location")
        (URL(location).openConnection() as HttpURLConnection).apply { requestMethod = "PUT"; doOutput = true; outputStream.write(byteArrayOf(1, 2, 3)) }.responseCode
        // Registering the upload links the stored file to the project and shot, which is what puts
        // it into the shot's counts. The shot title is sent as shot_list.
        request("POST", "/video", """{"upload_url":"$location","project_id":"$projectId","shot":"$shotId","shot_list":"$shotTitle",
            "upload_id":"up-$shotId","media_type":"photo","sequence_number":1}""")
    }

    /**
     * Every call carries the current session's user id and access token, and any status other than
     * 200 fails the test at once.
     */
    private fun request(method: String, path: String, body: String?): HttpURLConnection =
        (URL(server.baseUrl() + path).openConnection() as HttpURLConnection).apply {
            requestMethod = method
            val session = StartApp.provided<SessionRepository>(app, "sessionRepositoryProvider")
            setRequestProperty("x-velsavio-auth-user-id", session.userId)
            setRequestProperty("x-session-auth-token", session.accessToken)
            doOutput = true
            // A null body writes zero bytes, so the request is still sent with a body.
            outputStream.write((body ?: "").toByteArray())
            assertEquals(200, responseCode)
        }
}
