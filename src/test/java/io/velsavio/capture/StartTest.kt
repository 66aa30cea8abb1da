/*
 * Checks two starts against a StandInServer that the StandIn rule opens for each test. First, the
 * launcher reaches MainActivity with its presenter injected. Second, a new Application built over
 * the first one's base context comes up signed in as the same guest.
 */
package io.velsavio.capture

import android.content.Context
import android.content.ContextWrapper
import io.velsavio.capture.feature.main.MainActivity
import io.velsavio.capture.feature.main.MainPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/** The app from its launcher, as StartApp starts it, against the server stand-in. */
@RunWith(StartApp.Runner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartTest {

    @get:Rule val standIn = StartApp.StandIn()
    private val server get() = standIn.server

    @Test
    fun theSplashOpensTheMainScreenWithItsPresenterInjected() {
        val application = RuntimeEnvironment.getApplication()
        // The later casts to the app's own Application rely on this check.
        assertTrue(application is Application)
        Robolectric.buildActivity(Class.forName(application.packageManager.getLaunchIntentForPackage(application.packageName)!!
            .component!!.className) as Class<android.app.Activity>).setup()

        val next = StartApp.awaitNextActivity(application)!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(main.presenter is MainPresenter)
    }

    @Test
    fun theNextStartRestoresTheSavedSession() {
        val first = RuntimeEnvironment.getApplication() as Application
        StartApp.signInAsGuest(first)
        val userId = first.sessionRepository.userId!!

        // The app starts again on the same device: a new Application over the same context, account store and database.
        StartApp.forgetPreviousStart()
        // Built directly rather than through Robolectric, after the reset has cleared the first
        // start's static clients, trackers and file roots.
        val second = Application()
        // attachBaseContext is protected, so it is invoked by reflection. Sharing the base context
        // shares files, databases and the account store.
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
            .apply { isAccessible = true }.invoke(second, first.baseContext)
        second.onCreate()
        val deadline = System.currentTimeMillis() + 5_000
        // Polls every 20 ms for up to 5 s; the assertions that follow report a restore that never
        // finished.
        while (!second.sessionRepository.isLoggedIn && System.currentTimeMillis() < deadline) Thread.sleep(20)

        assertTrue(second.sessionRepository.isLoggedIn)
        assertEquals(userId, second.sessionRepository.userId)
    }
}
