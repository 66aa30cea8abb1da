/*
 * Starts the app in Robolectric the way a device launch does and reports the first screen. The
 * Runner installs content providers before the Application is created. The companion starts the
 * StandInServer and points the app's URL properties at it, clears process-wide state and grants
 * install-time permissions, signs in through the component's LoginUseCase, and follows the
 * launcher, splash and main screen. Lazy loading delays the Application until the first
 * getApplication call, so startStandIn and prepareStart must run before that call.
 */
package io.velsavio.capture

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.Manifest.permission.INTERNET
import android.Manifest.permission.RECEIVE_BOOT_COMPLETED
import android.Manifest.permission.WAKE_LOCK
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.business.usecase.LoginUseCase
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.business.usecase.AnonymousLoginRequest
import io.velsavio.capture.feature.main.MainActivity
import io.velsavio.stub.server.StandInServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Method
import java.time.Duration

/**
 * The start command (`mvn test -Dtest=StartApp`): the app as its launcher starts it, against the
 * server stand-in on a loopback port, signed in as a guest. It prints what the screen shows and saves it as
 * target/start-screen.png.
 */
@RunWith(StartApp.Runner::class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartApp {

    /**
     * Robolectric, with the manifest's content providers created before the Application, as Android
     * does (the Facebook SDK's provider starts the SDK there).
     */
    class Runner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        /**
         * The flag is set on the test environment before super.beforeTest runs, so the environment
         * it prepares already installs providers. setInstallContentProviders is found by name,
         * with a primitive boolean parameter.
         */
        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            val environment = (sandbox as AndroidSandbox).testEnvironment
            environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
            super.beforeTest(sandbox, method, bootstrappedMethod)
        }
    }

    /** For each test: the server stand-in on a free loopback port, then a fresh start of the app; the stand-in stops after. */
    class StandIn : ExternalResource() {
        lateinit var server: StandInServer

        override fun before() {
            // The server and its URL properties come first, then the reset, and both happen before
            // the test body's first getApplication creates the Application.
            server = startStandIn()
            prepareStart()
        }

        /**
         * after runs even when the test fails, so the server always stops before the next test.
         */
        override fun after() = server.stop()
    }

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = startStandIn()
        }

        /**
         * The server stand-in on a free loopback port, with the app pointed at it. Before the Application
         * exists: it reads the server's URL when it builds its component.
         */
        fun startStandIn(): StandInServer = StandInServer.start(0).also {
            // The API and storage URLs both point at the same server, so API calls and storage
            // requests reach it alike.
            System.setProperty("velsavio.api.url", it.baseUrl())
            System.setProperty("velsavio.storage.url", it.baseUrl())
        }

        /** Idles the main looper until [value] gives non-null, for up to 10 s of the app's Rx work on io threads. */
        fun <T> await(value: () -> T?): T {
            // Each round idles the looper, checks the value, then checks the deadline, so the
            // value gets one last check before the AssertionError. The 20 ms sleep gives
            // background threads time to work.
            val deadline = System.currentTimeMillis() + 10_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                value()?.let { return it }
                if (System.currentTimeMillis() > deadline) throw AssertionError("not there in time")
                Thread.sleep(20)
            }
        }

        /** Clicks the shown view with this text, or the nearest of its parents that takes clicks. */
        fun click(activity: Activity, text: String) {
            var view: View = await { find(activity, text) }
            // A view counts as taking clicks only if hasOnClickListeners is true, so a view made
            // clickable without a listener is passed over.
            while (!view.hasOnClickListeners()) view = view.parent as View
            view.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        fun find(activity: Activity, text: String): TextView? = find(activity.window.decorView, text)

        fun find(view: View, text: String): TextView? = when {
            // The search is depth first over shown views only: isShown needs every ancestor to be
            // visible, and the whole text must match, so a Button matches by its label.
            view is TextView && view.text.toString() == text && view.isShown -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
            else -> null
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()

        /** Call it before the lazily created Application exists: each start here stands for a new process. */
        fun prepareStart() {
            grantInstallTimePermissions()
            forgetPreviousStart()
        }

        /** Android grants the manifest's install-time permissions when it installs the app; Robolectric grants none of them. */
        private fun grantInstallTimePermissions() {
            // grantPermissions is a declared method of ShadowInstrumentation, reached by
            // reflection. The array is passed without the spread operator, so it arrives as the
            // method's single String[] argument.
            ShadowInstrumentation::class.java.getDeclaredMethod("grantPermissions", Array<String>::class.java)
                .apply { isAccessible = true }
                .invoke(shadowOf(ShadowInstrumentation.getInstrumentation()), arrayOf(INTERNET, ACCESS_NETWORK_STATE, RECEIVE_BOOT_COMPLETED, WAKE_LOCK))
        }

        /**
         * Each start here stands for a new process: what an earlier start left in process-wide state goes
         * (Segment refuses a second client of one key, the trackers and log sinks of the Application, and the file
         * provider's roots in an earlier start's data folder).
         */
        fun forgetPreviousStart() {
            // Static fields are read with a null receiver, while the EventsTracker and Logger2
            // fields are read with their object as the receiver. Emptying the analytics INSTANCES
            // list and nulling its singleton lets the next Application create a client under the
            // same key.
            val analytics = com.segment.analytics.Analytics::class.java
            (analytics.getDeclaredField("INSTANCES").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
            analytics.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
            (EventsTracker::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(EventsTracker) as MutableList<*>).clear()
            (Logger2::class.java.getDeclaredField("sinks").apply { isAccessible = true }.get(Logger2) as MutableList<*>).clear()
            (android.support.v4.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        }

        /**
         * Signs in as a guest through the login use case that the welcome screen's guest button runs:
         * the account is saved in the system account store and the session starts, as the app does it.
         * Returns the user's id.
         */
        fun signInAsGuest(application: Application): String {
            // blockingGet holds the test thread until the use case's Single succeeds, or rethrows
            // its error; subscribeOn runs the work on an io thread.
            return provided<LoginUseCase>(application, "loginUseCaseProvider").execute(AnonymousLoginRequest()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet().userId
        }

        /** What the app's component provides under this field name (it keeps its providers in fields). */
        @Suppress("UNCHECKED_CAST")
        fun <T> provided(application: Application, field: String): T = (DaggerApplicationComponent::class.java.getDeclaredField(field)
            .apply { isAccessible = true }.get(application.component) as javax.inject.Provider<T>).get()

        /** The launcher's splash, then the main screen it opens. */
        @Suppress("UNCHECKED_CAST")
        fun openMain(application: Application): MainActivity {
            // The launcher activity is found from the manifest through the package manager and
            // loaded by name; the !! fails if the package has none.
            val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
            Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup()
            // The intent the splash started builds MainActivity; the !! fails if no intent came
            // within 15 s.
            return Robolectric.buildActivity(MainActivity::class.java, awaitNextActivity(application)!!).setup().get()
        }

        /** The activity the given one started last, created and shown. */
        inline fun <reified T : Activity> open(from: Activity): T {
            // nextStartedActivity removes the intent it returns, so each open takes the next one
            // in start order; the reified type is then checked against that intent's component.
            val next = await { shadowOf(from).nextStartedActivity }
            assertEquals(T::class.java.name, next.component!!.className)
            return Robolectric.buildActivity(T::class.java, next).setup().get()
        }

        /** The splash waits on a background timer, then starts the next screen: its intent, or null after 15 s. */
        fun awaitNextActivity(application: android.app.Application): android.content.Intent? {
            // The application's shadow is asked, so the intent the splash starts is seen without a
            // handle on the splash.
            val started = shadowOf(application)
            var next = started.nextStartedActivity
            val deadline = System.currentTimeMillis() + 15_000
            // The real sleep lets the timer thread run, while idleFor moves the main looper's
            // clock forward by the same 50 ms so delayed posts come due.
            while (next == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                next = started.nextStartedActivity
            }
            return next
        }
    }

    @Test
    fun start() {
        // The class-level server has already set the URL properties; this call grants permissions
        // and clears state before the Application exists.
        prepareStart()

        val application = RuntimeEnvironment.getApplication()
        // The guest signs in before the launcher runs, so the start reported is that of a
        // signed-in user.
        signInAsGuest(application as Application)
        val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        var activity: Activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        println("Started ${application.javaClass.name} and ${activity.javaClass.simpleName}")

        val next = awaitNextActivity(application)
        if (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            // Idling lets the new screen's posted work run before its texts are read.
            shadowOf(Looper.getMainLooper()).idle()
        }

        println("Screen: ${activity.javaClass.simpleName}")
        val screen = activity.window.decorView
        printTexts(screen, "  ")
        // Only a dialog that is still showing is printed and drawn, since the latest one may
        // already have been dismissed.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        dialog?.let {
            println("Dialog:")
            printTexts(it.window!!.decorView, "  ")
        }
        save(screen, dialog?.window?.decorView, File("target/start-screen.png"))
    }

    private fun printTexts(view: View, indent: String) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it), indent) }
    }

    /** The screen, with a showing dialog drawn over its middle. */
    private fun save(screen: View, dialog: View?, file: File) {
        // The bitmap takes the decor view's laid-out size; createBitmap throws if the width or
        // height is zero.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        screen.draw(canvas)
        if (dialog != null) {
            // A translucent black wash over the screen gives the dimming that a dialog window
            // shows.
            canvas.drawColor(0x99000000.toInt())
            canvas.save()
            // Centres the dialog: a 360 px screen and a 280 px dialog give a left offset of 40.
            // save and restore keep this shift from reaching later drawing.
            canvas.translate((screen.width - dialog.width) / 2f, (screen.height - dialog.height) / 2f)
            dialog.draw(canvas)
            canvas.restore()
        }
        file.parentFile.mkdirs()
        // use closes the stream even if compress throws. PNG is lossless, so the quality value of
        // 100 changes nothing.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
