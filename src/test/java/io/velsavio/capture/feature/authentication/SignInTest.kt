/*
 * Drives each way of signing in through the app's real activities, against a StandInServer that
 * the StandIn rule opens for each test. openWelcome walks the launcher, splash and main screen,
 * accepts main's sign-in prompt and opens the welcome screen. Tests then click views, type into
 * TextInputLayouts and open each started intent with open(next()), so the calls to next must
 * follow the screens the app starts, in order. A sign-in succeeds when main shows its bottom
 * navigation and the only account of the app's type has the expected name.
 */
package io.velsavio.capture.feature.authentication

import android.accounts.AccountManager
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.net.Uri
import android.os.Handler
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.facebook.GraphResponse
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginResult
import org.json.JSONObject
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.support.v4.app.FragmentActivity
import android.view.ViewGroup
import android.widget.TextView
import io.velsavio.capture.feature.authentication.twosteps.TwoStepsLoginActivity
import io.velsavio.capture.feature.deeplinking.DeepLinkingActivity
import io.velsavio.capture.feature.authentication.forgotpassword.PasswordRecoveryActivity
import io.velsavio.capture.feature.authentication.forgotpassword.ResetPasswordFragment
import io.velsavio.capture.service.AccountAuthenticatorService
import java.net.HttpURLConnection
import java.net.URL
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import io.velsavio.capture.feature.authentication.facebook.FacebookLoginFragment
import android.view.View
import com.velsavio.ubs.R
import io.velsavio.capture.Application
import io.velsavio.capture.StartApp
import io.velsavio.capture.account.AccountAuthenticator
import io.velsavio.capture.business.model.AppNotification
import io.velsavio.capture.business.model.UploadMetadata
import io.velsavio.capture.framework.android.Notifier
import io.velsavio.capture.repository.upload.UploadRepository
import org.joda.time.DateTime
import io.reactivex.schedulers.Schedulers
import android.app.NotificationManager
import io.velsavio.capture.feature.authentication.welcome.WelcomeActivity
import io.velsavio.capture.feature.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** Signing in, from the app's start signed out: the main screen's sign-in prompt opens the welcome flow. */
@RunWith(StartApp.Runner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SignInTest {

    @get:Rule val standIn = StartApp.StandIn()
    private val server get() = standIn.server

    /**
     * The first read creates the Application, after the rule has set the URL properties.
     */
    private val app get() = RuntimeEnvironment.getApplication() as Application

    /** Launcher, splash, main screen; its sign-in prompt's button opens the welcome screen. */
    private fun openWelcome(): Pair<MainActivity, Activity> {
        val main = StartApp.openMain(app)
        // Idling lets main show its sign-in prompt, which becomes the latest dialog.
        idle()
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        // Accepting the prompt starts the welcome flow, whose intent next then takes.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // main is returned too, so tests can watch it for the signed-in state while they drive
        // other screens.
        return main to open(next())
    }

    private fun open(intent: Intent): Activity {
        // The screen's class comes from the intent's component, so only explicit intents can be
        // opened this way.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits, idling the main looper, until the condition holds (5 s at most). */
    private fun await(condition: () -> Boolean): Boolean {
        // Unlike StartApp.await, this returns the last check instead of throwing, so callers wrap
        // it in assertTrue. The condition is checked once more after the deadline.
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        return condition()
    }

    /**
     * Each call removes the intent it returns, walking the app's started activities in order.
     */
    private fun next(): Intent = shadowOf(app).nextStartedActivity

    private fun click(activity: Activity, id: Int) {
        // The !! fails at once when the id isn't in the screen's views.
        activity.findViewById<View>(id)!!.performClick()
        idle()
    }

    private fun field(activity: Activity, wrapperId: Int) = activity.findViewById<TextInputLayout>(wrapperId)!!

    /**
     * Only sets the text; nothing is submitted.
     */
    private fun type(activity: Activity, wrapperId: Int, text: String) = field(activity, wrapperId).editText!!.setText(text)

    /** Some text view of the window shows the text (a snackbar's message, for one). */
    private fun shows(activity: Activity, text: String): Boolean {
        // Walks shown views depth first; a match needs the whole text, and any hidden ancestor
        // hides the view.
        fun find(view: View): Boolean = view.isShown && (view is TextView && view.text.toString() == text ||
                view is ViewGroup && (0 until view.childCount).any { find(view.getChildAt(it)) })
        return find(activity.window.decorView)
    }

    /** An account made on the server the way the app's sign-up makes one. */
    private fun register(email: String, password: String) {
        // POSTs the e-mail, password and a fixed name as JSON to the server's /user path and
        // requires a 200 answer, so the account exists before the app tries to use it.
        val connection = URL(server.baseUrl() + "/user").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("{\"email\":\"$email\",\"password\":\"$password\",\"name\":\"Ann\"}".toByteArray()) }
        assertEquals(200, connection.responseCode)
    }

    /** The flow returned to the main screen, which shows its sections, and the system account holds this user. */
    private fun signedInAs(main: MainActivity, email: String) = await { signedIn(main) && account()?.name == email }

    /** The main screen shows its sections once someone is signed in. */
    private fun signedIn(main: MainActivity) = main.findViewById<View>(R.id.velsavio_navigation_bottom)!!.visibility == View.VISIBLE

    /**
     * singleOrNull gives null both for no account and for several, so a match also means there is
     * exactly one.
     */
    private fun account() = AccountManager.get(app).getAccountsByType(app.getString(R.string.velsavio_authenticator_account_type)).singleOrNull()

    @Test
    fun welcomeShowsItsBackgroundIntroPagerAndButtons() {
        val (_, welcome) = openWelcome()

        assertEquals(View.VISIBLE, welcome.findViewById<View>(R.id.velsavio_background_image)!!.visibility)
        val pager = welcome.findViewById<ViewPager>(R.id.velsavio_infinite_viewpager)!!
        assertEquals(View.VISIBLE, pager.visibility)
        // There is one intro page for each string in the welcome_intro array.
        assertEquals(app.resources.getStringArray(R.array.welcome_intro).size, pager.adapter!!.count)
        for (id in listOf(R.id.velsavio_action_show_login, R.id.velsavio_action_show_signup, R.id.velsavio_action_login_anonymous, R.id.velsavio_action_show_terms)) {
            assertEquals(View.VISIBLE, welcome.findViewById<View>(id)!!.visibility)
        }
        // The welcome activity holds one fragment, which keeps the Facebook login fragment in its
        // child manager under facebook_view.
        assertTrue((welcome as FragmentActivity).supportFragmentManager.fragments.single()
            .childFragmentManager.findFragmentById(R.id.facebook_view) is FacebookLoginFragment)

        // The intro pager turns its page by itself, on the main thread as views require.
        var turnedOn: Thread? = null
        // The listener records the thread each page change runs on, for the thread check after the
        // wait.
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) { turnedOn = Thread.currentThread() }
        })
        val deadline = System.currentTimeMillis() + 8_000
        // For up to 8 s, sleeps in real time for the pager's timer and idles the main looper,
        // until the pager leaves page 0.
        while (pager.currentItem == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            idle()
        }
        assertEquals(1, pager.currentItem)
        assertEquals(Looper.getMainLooper().thread, turnedOn)

        welcome.findViewById<View>(R.id.velsavio_action_show_terms)!!.performClick()
        // The terms button starts a view intent whose data is the terms URL resource.
        assertEquals(app.getString(R.string.velsavio_terms_of_service_url), shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun guestLoginSignsInAndReturnsToTheScreenThatAsked() {
        val (main, welcome) = openWelcome()
        assertEquals(WelcomeActivity::class.java, welcome.javaClass)

        // Nothing is idled here; await idles the looper while the guest sign-in completes.
        welcome.findViewById<View>(R.id.velsavio_action_login_anonymous)!!.performClick()

        assertTrue(await { signedIn(main) })
        // A guest account is stored too, with its name in the guest mail domain.
        assertTrue(account()!!.name.endsWith("@visitor-mail.example"))
        val back = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        // Exactly these two flags: main is brought back to the top of its task and its existing
        // instance gets the intent, instead of a new instance being stacked.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, back.flags)
    }

    @Test
    fun emailLoginChecksItsFieldsThenSignsIn() {
        register("ann@example.com", "secret123")
        val (main, welcome) = openWelcome()
        click(welcome, R.id.velsavio_action_show_login)
        val login = open(next())
        // One app bar, the screen's own, with its title light on the dark bar.
        assertNull((login as AppCompatActivity).supportActionBar)
        assertEquals(Color.WHITE, StartApp.find(login, app.getString(R.string.login_title))!!.currentTextColor)

        click(login, R.id.velsavio_action_login_with_email)
        // An empty submit sets both required errors at once, with no waiting, so validation
        // happens before any request.
        assertEquals(app.getString(R.string.velsavio_error_email_required), field(login, R.id.velsavio_input_email_wrapper).error)
        assertEquals(app.getString(R.string.velsavio_error_password_required), field(login, R.id.velsavio_input_password_wrapper).error)

        type(login, R.id.velsavio_input_email_wrapper, "ann@example.com")
        type(login, R.id.velsavio_input_password_wrapper, "wrong-one")
        click(login, R.id.velsavio_action_login_with_email)
        // A wrong password reaches the server, and its refusal shows the authentication error in a
        // view of the window, such as a snackbar.
        assertTrue(await { shows(login, app.getString(R.string.login_error_authentication)) })

        // The e-mail typed before stays; only the password changes.
        type(login, R.id.velsavio_input_password_wrapper, "secret123")
        click(login, R.id.velsavio_action_login_with_email)
        assertTrue(signedInAs(main, "ann@example.com"))
    }

    @Test
    fun signUpRefusesATakenAddressThenSignsUpANewOne() {
        register("taken@example.com", "secret123")
        val (main, welcome) = openWelcome()
        click(welcome, R.id.velsavio_action_show_signup)
        val signUp = open(next())
        click(signUp, R.id.velsavio_action_signup_with_email)
        // The required e-mail error is set at once, while the form error message shows in the
        // window.
        assertEquals(app.getString(R.string.velsavio_error_email_required), field(signUp, R.id.velsavio_input_email_wrapper).error)
        assertTrue(await { shows(signUp, app.getString(R.string.velsavio_registration_form_error)) })

        type(signUp, R.id.velsavio_input_name_wrapper, "Bo")
        type(signUp, R.id.velsavio_input_email_wrapper, "taken@example.com")
        type(signUp, R.id.velsavio_input_password_wrapper, "secret123")
        type(signUp, R.id.velsavio_input_confirm_password_wrapper, "secret123")

        click(signUp, R.id.velsavio_action_signup_with_email)
        // A taken address passes the local checks; the server's refusal then shows the
        // duplicate-address message.
        assertTrue(await { shows(signUp, app.getString(R.string.velsavio_registration_duplicate_email_error)) })

        // Only the e-mail changes; the name and passwords stay from before.
        type(signUp, R.id.velsavio_input_email_wrapper, "bo@example.com")
        click(signUp, R.id.velsavio_action_signup_with_email)
        assertTrue(signedInAs(main, "bo@example.com"))
    }

    @Test
    fun twoStepLoginSignsInWithTheCodeSent() {
        register("cy@example.com", "secret123")
        val (main, welcome) = openWelcome()
        // The welcome screen opens it this way when the app's login type is two-step.
        TwoStepsLoginActivity.launch(welcome)
        val twoSteps = open(next())
        type(twoSteps, R.id.velsavio_input_email_wrapper, "cy@example.com")
        click(twoSteps, R.id.velsavio_action_send)

        // The code field appears once the server has accepted the e-mail.
        assertTrue(await { twoSteps.findViewById<View>(R.id.velsavio_input_code_wrapper) != null })
        type(twoSteps, R.id.velsavio_input_code_wrapper, "wrong")
        click(twoSteps, R.id.velsavio_action_send)
        // A wrong code leaves the screen open, with the invalid-code error on its field.
        assertTrue(await { field(twoSteps, R.id.velsavio_input_code_wrapper).error == app.getString(R.string.velsavio_password_recovery_password_error_invalid_code) })
        // loginCode reads from the server the code it issued for that e-mail.
        type(twoSteps, R.id.velsavio_input_code_wrapper, server.loginCode("cy@example.com"))
        click(twoSteps, R.id.velsavio_action_send)
        assertTrue(signedInAs(main, "cy@example.com"))
    }

    @Test
    fun passwordRecoveryResetsWithTheCodeThenSignsIn() {
        register("di@example.com", "forgotten")
        val (main, welcome) = openWelcome()
        click(welcome, R.id.velsavio_action_show_login)
        val login = open(next())
        click(login, R.id.velsavio_action_show_forgot_password)
        val recovery = open(next())

        // An address with no account gets the not-found error on the e-mail field.
        type(recovery, R.id.velsavio_input_email_wrapper, "nobody@example.com")
        click(recovery, R.id.velsavio_action_send)
        val notFound = app.getString(R.string.velsavio_password_recovery_email_not_found)
        assertTrue(await { field(recovery, R.id.velsavio_input_email_wrapper).error == notFound })

        type(recovery, R.id.velsavio_input_email_wrapper, "di@example.com")
        click(recovery, R.id.velsavio_action_send)
        // A known address gets the code-sent message.
        assertTrue(await { shows(recovery, app.getString(R.string.velsavio_password_recovery_code_sent)) })
        // input_code moves on to the reset step.
        click(recovery, R.id.velsavio_action_input_code)

        // The reset step lies over the e-mail step, whose button has the same id.
        val reset = (recovery as FragmentActivity).supportFragmentManager.fragments.last().view!!.findViewById<View>(R.id.velsavio_action_send)!!
        type(recovery, R.id.velsavio_input_code_wrapper, "wrong")
        type(recovery, R.id.velsavio_input_password_wrapper, "new-secret")
        type(recovery, R.id.velsavio_input_confirm_password_wrapper, "new-secret")
        // The button found in the top fragment is clicked directly; a wrong code sets the
        // invalid-code error on the code field.
        reset.performClick()
        val invalidCode = app.getString(R.string.velsavio_password_recovery_password_error_invalid_code)
        assertTrue(await { field(recovery, R.id.velsavio_input_code_wrapper).error == invalidCode })

        // resetCode reads the code the server issued; the passwords typed before stay.
        type(recovery, R.id.velsavio_input_code_wrapper, server.resetCode("di@example.com"))
        reset.performClick()
        // A successful reset also signs in: main shows the signed-in state for that account.
        assertTrue(signedInAs(main, "di@example.com"))
    }

    @Test
    fun theAccountAuthenticatorOpensTheFlowToAddAnAccountAndGivesItsToken() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCOUNT_MANAGER)
        val service = Robolectric.setupService(AccountAuthenticatorService::class.java)
        // asInterface on the service's own binder returns the local object, so each call runs on
        // this thread and its answer reaches response before the call returns.
        val authenticator = IAccountAuthenticator.Stub.asInterface(service.onBind(Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)))
        // response keeps only the latest Bundle, so result is read right after each step that
        // answers.
        var result: Bundle? = null
        val response = object : IAccountAuthenticatorResponse.Stub() {
            override fun onResult(value: Bundle) { result = value }
            override fun onRequestContinued() {}
            override fun onError(errorCode: Int, errorMessage: String?) {}
        }
        val type = app.getString(R.string.velsavio_authenticator_account_type)
        authenticator.addAccount(response, type, null, null, Bundle())

        // The first answer carries, under KEY_INTENT, the activity that adds an account; that
        // activity opens the welcome screen in turn.
        val authentication = open(result!!.getParcelable<Intent>(AccountManager.KEY_INTENT)!!)
        val welcome = open(next())
        assertEquals(WelcomeActivity::class.java, welcome.javaClass)
        click(welcome, R.id.velsavio_action_login_anonymous)
        // The guest sign-in finishes the adding activity, which answers response with the new
        // account's type and name.
        assertTrue(await { authentication.isFinishing })
        assertEquals(type, result!!.getString(AccountManager.KEY_ACCOUNT_TYPE))
        assertEquals(account()!!.name, result!!.getString(AccountManager.KEY_ACCOUNT_NAME))

        // Get auth token answers with the token stored with the account.
        authenticator.getAuthToken(response, account(), "velsavio_auth_token_full_access", Bundle())
        // The token answered through response equals the one the account manager holds for that
        // token type, and it isn't empty.
        val stored = AccountManager.get(app).peekAuthToken(account(), "velsavio_auth_token_full_access")
        assertTrue(!stored.isNullOrEmpty())
        assertEquals(stored, result!!.getString(AccountManager.KEY_AUTHTOKEN))
    }

    @Test
    fun aPasswordResetLinkOpensTheResetStepWithItsCode() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://capture.example/password-reset/123456"))
        // With flags 0 the link resolves by the manifest's intent filters alone, and it must reach
        // DeepLinkingActivity.
        val handler = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(DeepLinkingActivity::class.java.name, handler.name)

        // setClassName adds the component that open needs, while keeping the link as the intent's
        // data.
        open(link.setClassName(app, handler.name))
        // Built by hand rather than with open, so the controller is kept for recreate.
        val recovery = Robolectric.buildActivity(PasswordRecoveryActivity::class.java, next()).setup()
        // The code field starts filled with the link's last path segment.
        assertEquals("123456", field(recovery.get(), R.id.velsavio_input_code_wrapper).editText!!.text.toString())
        // Recreated, turned for one, it keeps its one reset step.
        recovery.recreate()
        // After recreation exactly one reset fragment exists, so restoring doesn't add a second
        // one on top of the restored one.
        assertEquals(1, recovery.get().supportFragmentManager.fragments.count { it is ResetPasswordFragment })

        // Without a link, it opens password recovery at its first step.
        open(Intent(app, DeepLinkingActivity::class.java))
        // The recovery screen that the deep-link screen starts has no code field.
        assertNull(open(next()).findViewById<View>(R.id.velsavio_input_code_wrapper))
    }

    /** Facebook's Graph server can't be had: its answer to the app's "me" request is the Facebook account's e-mail. */
    @Implements(GraphRequest::class)
    class FacebookGraph {
        @RealObject
        lateinit var request: GraphRequest

        @Implementation
        fun executeAsync(): GraphRequestAsyncTask? {
            // Id 10 matches the user id of the access token that the Facebook test builds.
            val me = JSONObject().put("id", "10").put("email", "fay@example.com")
            // GraphResponse's constructor that takes a request, a connection, a raw body and JSON
            // is not public, so it is reached by reflection with a null connection.
            val response = GraphResponse::class.java.getDeclaredConstructor(GraphRequest::class.java, HttpURLConnection::class.java, String::class.java, JSONObject::class.java)
                .apply { isAccessible = true }.newInstance(request, null, me.toString(), me)
            // Posting to the main looper delivers the answer when the test next idles, as an
            // asynchronous call would; the method returns no task.
            Handler(Looper.getMainLooper()).post { request.callback.onCompleted(response) }
            return null
        }
    }

    /**
     * The FacebookGraph shadow applies to this test alone and answers every GraphRequest's
     * executeAsync.
     */
    @Test
    @Config(shadows = [FacebookGraph::class])
    fun facebookLoginSignsInOnceItsCallbackGetsAToken() {
        val (main, welcome) = openWelcome()
        val facebook = (welcome as FragmentActivity).supportFragmentManager.fragments.single()
            .childFragmentManager.findFragmentById(R.id.facebook_view) as FacebookLoginFragment
        // Clicking the fragment's view starts the SDK login, which registers a callback with the
        // fragment's callback manager.
        facebook.view!!.performClick()
        idle()

        // Facebook's login screen can't be had: the SDK's callback gets its login result.
        val callbacks = CallbackManagerImpl::class.java.getDeclaredField("callbacks").apply { isAccessible = true }
            .get(FacebookLoginFragment::class.java.getDeclaredField("callbackManagerLazy").apply { isAccessible = true }
                .let { (it.get(facebook) as Lazy<*>).value }) as Map<*, *>
        // callbackManagerLazy's value is the fragment's CallbackManagerImpl. Its private callbacks
        // map is keyed by request code, and the login entry sits under the Login offset's code.
        val registered = callbacks[CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()]!!
        // The registered entry keeps the FacebookCallback in its field named val$callback; it is
        // read out so the test can call onSuccess itself.
        @Suppress("UNCHECKED_CAST")
        val callback = registered.javaClass.getDeclaredField("val\$callback").apply { isAccessible = true }.get(registered) as FacebookCallback<LoginResult>
        // A token for user 10 under the app's own Facebook app id, granting email and
        // public_profile.
        val token = AccessToken("fb-token-1", app.getString(R.string.facebook_app_id), "10", listOf("email", "public_profile"), null, null, null, null)
        // onSuccess is called with nothing declined; the app then asks Graph for "me", and the
        // shadow answers with the e-mail the sign-in is checked against.
        callback.onSuccess(LoginResult(token, setOf("email", "public_profile"), emptySet()))

        assertTrue(signedInAs(main, "fay@example.com"))
    }

    @Test
    fun signUpRequiredScreenLogsInOrDropsThePendingUploads() {
        register("eve@example.com", "secret123")
        // The test signs in as a guest, whose account id the queued upload is given.
        StartApp.signInAsGuest(app)
        val uploads = StartApp.provided<UploadRepository>(app, "uploadRepositoryProvider")
        // The guest's id comes from the account's user data under ACCOUNT_ID_KEY.
        val guest = AccountManager.get(app).getUserData(account(), AccountAuthenticator.ACCOUNT_ID_KEY)
        // One upload is queued for the guest; blockingAwait waits for the write, which runs on an
        // io thread.
        uploads.queueUploadMetadata(UploadMetadata("harbour", "harbour-1", 1, "Harbour Mornings", null, "file:///clip.mp4").apply {
            id = "up-1"; uploadId = "up-1"; userId = guest; createdAt = DateTime.now(); mediaType = "video"; uploadSize = 1; uploadMimeType = "video/mp4"
            fileName = "clip.mp4"; fileKey = "clip.mp4"; latitude = 0.0; longitude = 0.0; device = "phone"; deviceModel = "Pixel"; deviceVersion = "15"
        }).subscribeOn(Schedulers.io()).blockingAwait()
        // queue takes the first value the queue stream emits, which is its current contents.
        fun queue() = uploads.getUploadMetadataQueue().subscribeOn(Schedulers.io()).blockingFirst()
        assertEquals(1, queue().size)
        Notifier(app).show(AppNotification.SignUpNotification())
        // The only notification's content intent is unwrapped to the activity intent it would
        // start, so both visits that follow open the same screen.
        val fromNotification = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent).savedIntent

        // Cancel: the pending uploads are dropped and the screen closes.
        val first = open(fromNotification)
        click(first, R.id.velsavio_item_action_cancel)
        assertTrue(await { first.isFinishing })
        assertEquals(0, queue().size)

        // Log in: the authentication flow opens, and once signed in the screen closes.
        val second = open(fromNotification)
        click(second, R.id.velsavio_action_show_login)
        val welcome = open(next())
        click(welcome, R.id.velsavio_action_show_login)
        val login = open(next())
        type(login, R.id.velsavio_input_email_wrapper, "eve@example.com")
        type(login, R.id.velsavio_input_password_wrapper, "secret123")
        click(login, R.id.velsavio_action_login_with_email)
        // Finishing and the new account name are awaited together, since either of them can come
        // last.
        assertTrue(await { second.isFinishing && account()?.name == "eve@example.com" })
    }
}
