package io.velsavio.capture

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.Manifest.permission.INTERNET
import android.Manifest.permission.RECEIVE_BOOT_COMPLETED
import android.Manifest.permission.WAKE_LOCK
import android.os.Looper
import io.velsavio.capture.feature.main.MainActivity
import io.velsavio.capture.feature.main.MainPresenter
import io.velsavio.stub.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowInstrumentation
import java.time.Duration

/** The app from its launcher, as StartApp starts it, against the server stand-in. */
@RunWith(StartApp.Runner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start(0)
        System.setProperty("velsavio.api.url", server.baseUrl())
        System.setProperty("velsavio.storage.url", server.baseUrl())
        ShadowInstrumentation::class.java.getDeclaredMethod("grantPermissions", Array<String>::class.java)
            .apply { isAccessible = true }
            .invoke(shadowOf(ShadowInstrumentation.getInstrumentation()), arrayOf(INTERNET, ACCESS_NETWORK_STATE, RECEIVE_BOOT_COMPLETED, WAKE_LOCK))
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theSplashOpensTheMainScreenWithItsPresenterInjected() {
        val application = RuntimeEnvironment.getApplication()
        assertTrue(application is Application)
        Robolectric.buildActivity(Class.forName(application.packageManager.getLaunchIntentForPackage(application.packageName)!!
            .component!!.className) as Class<android.app.Activity>).setup()

        // The splash's delay runs on a background timer.
        var next = shadowOf(application).nextStartedActivity
        val deadline = System.currentTimeMillis() + 15_000
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            next = shadowOf(application).nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(main.presenter is MainPresenter)
    }
}
