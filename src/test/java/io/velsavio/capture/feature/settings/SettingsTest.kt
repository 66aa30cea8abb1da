/*
 * Exercises the settings and account screens end to end. Each test signs in, either as a guest or
 * by an e-mail sign-up through the app's own use case. It then opens settings through the main
 * screen's menu and acts on its items. Results are checked on both sides: locally in the
 * preferences, session, job scheduler and files, and on the server through serverUser, which
 * returns null once the session has ended. Activities that return results, such as image choosing
 * and cropping, are built by the test, and their results are fed back by hand in the order the app
 * receives them.
 */
package io.velsavio.capture.feature.settings

import android.Manifest
import android.app.Activity
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velsavio.ubs.R
import com.yalantis.ucrop.UCrop
import io.reactivex.schedulers.Schedulers
import io.velsavio.capture.Application
import io.velsavio.capture.StartApp
import io.velsavio.capture.StartApp.Companion.await
import io.velsavio.capture.StartApp.Companion.click
import io.velsavio.capture.StartApp.Companion.find
import io.velsavio.capture.StartApp.Companion.open
import io.velsavio.capture.business.model.RegistrationWithEmailRequest
import io.velsavio.capture.business.usecase.SignInUseCase
import io.velsavio.capture.feature.account.AccountActivity
import io.velsavio.capture.feature.account.profile.image.ChooseImageActivity
import io.velsavio.capture.feature.main.MainActivity
import io.velsavio.capture.feature.setting.SettingActivity
import io.velsavio.capture.repository.preferences.PreferenceStore
import io.velsavio.capture.repository.session.SessionRepository
import io.velsavio.capture.repository.user.UserRepository
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Settings and account (jobs 29-30): from the app's start, signed in, against the server stand-in. */
@RunWith(StartApp.Runner::class)
@Config(qualifiers = "w360dp-h1600dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsTest {

    @get:Rule val standIn = StartApp.StandIn()
    private val server get() = standIn.server
    private lateinit var app: Application

    @Before
    fun setUp() {
        // Sign-in is left to each test, since some need a guest and others a signed-up user.
        app = RuntimeEnvironment.getApplication() as Application
    }

    @Test
    fun theTwoSwitchesStoreTheirSettings() {
        StartApp.signInAsGuest(app)
        val settings = openSettings()
        val preferences = StartApp.provided<PreferenceStore>(app, "preferenceStoreProvider")
        // Both settings start on, so a single click on each switch must turn it off.
        assertTrue(preferences.isRemembered && preferences.isMobileDataEnabled)

        click(settings, "Get notified about new messages")
        click(settings, "Upload over mobile data")

        assertFalse(preferences.isRemembered)
        assertFalse(preferences.isMobileDataEnabled)
    }

    @Test
    fun termsAndPrivacyOpenTheirLinks() {
        StartApp.signInAsGuest(app)
        val settings = openSettings()

        click(settings, "Terms of service")
        // These are the app's own links, unlike a project's. Each nextStartedActivity call takes
        // the latest started intent off the list.
        assertEquals("https://capture.example/terms", shadowOf(settings).nextStartedActivity.dataString)
        click(settings, "Privacy policy")
        assertEquals("https://capture.example/privacy", shadowOf(settings).nextStartedActivity.dataString)
    }

    @Test
    fun supportAndDeleteAccountOpenAMailIntent() {
        StartApp.signInAsGuest(app)
        val mailApp = ComponentName("mail.example", "mail.example.Compose")
        // Registering an activity that answers SENDTO with a mailto scheme gives the mail intent a
        // handler to resolve to on the test device.
        shadowOf(app.packageManager).addActivityIfNotPresent(mailApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        val settings = openSettings()

        click(settings, "Contact support")
        assertMail(shadowOf(settings).nextStartedActivity, "Velsavio Capture support")
        click(settings, "Delete account")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The confirmed delete starts its mail after the dialog closes, hence the await. The
        // subject tells this mail apart from the support mail.
        assertMail(await { shadowOf(settings).nextStartedActivity }, "Delete my account")
    }

    @Test
    fun signingOutEndsTheSessionOnTheServerAndClearsTheLocalUserFilesAndJobs() {
        signUp()
        val session = StartApp.provided<SessionRepository>(app, "sessionRepositoryProvider")
        // Taken before sign-out, which ends the session that holds them.
        val (userId, token) = session.userId!! to session.accessToken!!
        val settings = openSettings()
        val jobs = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // The file is written under the external capture folder, which signing out must delete.
        val capture = File(app.getExternalFilesDir(null), "capture/clip.mp4").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1)) }

        click(settings, "Sign out")
        val pending = jobs.allPendingJobs
        // Jobs are collected while the sign-out dialog is still open, so the final check can hold
        // each of these exact objects to no longer being pending.
        assertTrue(pending.isNotEmpty())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertEquals(MainActivity::class.java.name, await { shadowOf(settings).nextStartedActivity }.component!!.className)
        assertNull(serverUser(token))
        assertFalse(session.isLoggedIn)
        // The local user record is gone, so reading it fails instead of returning a user.
        assertTrue(runCatching { StartApp.provided<UserRepository>(app, "userRepositoryProvider").getUser(userId).subscribeOn(Schedulers.io()).blockingGet() }.isFailure)
        // The sign-out's own tracked event may schedule the analytics job anew; none of the jobs pending before stays.
        assertTrue(jobs.allPendingJobs.none { job -> pending.any { it === job } })
        assertFalse(capture.exists())
    }

    @Test
    fun aGuestSignsOutAtOnce() {
        StartApp.signInAsGuest(app)
        val token = StartApp.provided<SessionRepository>(app, "sessionRepositoryProvider").accessToken!!
        val settings = openSettings()

        // No dialog is confirmed here: a guest's sign-out starts the main screen straight from the
        // click.
        click(settings, "Sign out")

        assertEquals(MainActivity::class.java.name, await { shadowOf(settings).nextStartedActivity }.component!!.className)
        assertNull(serverUser(token))
    }

    @Test
    fun theProfilesNameAndHandlesAreSavedOnTheServer() {
        signUp()
        val token = StartApp.provided<SessionRepository>(app, "sessionRepositoryProvider").accessToken!!
        val settings = openSettings()
        click(settings, "Edit your profile")
        val account = open<AccountActivity>(settings)

        // Waits until the account screen has loaded the signed-up user's name, so the load cannot
        // overwrite what is typed next.
        await { find(account, "Ana") }
        account.findViewById<TextView>(R.id.velsavio_input_name)!!.text = "Ana Lima"
        account.findViewById<TextView>(R.id.velsavio_input_twitter)!!.text = "analima"
        account.findViewById<TextView>(R.id.velsavio_input_instagram)!!.text = "ana.lima"
        account.findViewById<View>(R.id.edit_profile_action_save)!!.performClick()

        // The server may still hold the old name right after the save, so the user is awaited
        // until the name matches. Only then are the handles read from its social_handles object.
        val user = await { serverUser(token)?.takeIf { it.get("name").asString == "Ana Lima" } }
        assertEquals("Ana Lima", account.findViewById<TextView>(R.id.velsavio_input_name)!!.text.toString())
        assertEquals("analima", user.getAsJsonObject("social_handles").get("twitter").asString)
        assertEquals("ana.lima", user.getAsJsonObject("social_handles").get("instagram").asString)
    }

    @Test
    fun aNewPhotoPickedAndCroppedIsUploadedAndConfirmedAndThenShowsEachTime() {
        signUp()
        val token = StartApp.provided<SessionRepository>(app, "sessionRepositoryProvider").accessToken!!
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val settings = openSettings()
        click(settings, "Edit your profile")
        val account = open<AccountActivity>(settings)
        var shown: String? = null
        // Two different photos in turn check that a second upload replaces the first on the server
        // and on screen.
        for (photo in listOf(byteArrayOf(4, 5, 6, 7), byteArrayOf(8, 9))) {
            account.findViewById<View>(R.id.edit_profile_action_upload_photo)!!.performClick()
            val choosing = shadowOf(account).nextStartedActivityForResult
            // ChooseImageActivity was started for a result, so the test builds it from that intent
            // and later returns its result to account by hand.
            val choose = Robolectric.buildActivity(ChooseImageActivity::class.java, choosing.intent).setup().get()

            // The chooser shows a dialog of sources, and its gallery item starts the picker for a
            // result.
            await { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.velsavio_item_action_launch_gallery) }.performClick()
            val picked = File(app.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
            // The gallery answers with a file Uri, after which choose starts the cropper for a
            // result.
            shadowOf(choose).receiveResult(shadowOf(choose).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            // uCrop's activity writes the square crop where it was asked to and returns its Uri.
            val crop = shadowOf(choose).nextStartedActivityForResult.intent
            val cropped = crop.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
            // This round's bytes go into the cropped file, and the server's avatar must later hold
            // exactly these.
            File(cropped.path!!).writeBytes(photo)
            shadowOf(choose).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped))
            // The crop's result goes back through choose to account, which the save then uploads.
            shadowOf(account).receiveResult(choosing.intent, shadowOf(choose).resultCode, shadowOf(choose).resultIntent)
            account.findViewById<View>(R.id.edit_profile_action_save)!!.performClick()

            // The same object key each time: a changed photo must come with its own URL to show.
            val avatarUrl = await { serverUser(token)?.get("avatar_url")?.asString?.takeIf { it.isNotEmpty() && it != shown } }
            assertArrayEquals(photo, URL(avatarUrl).readBytes())
            // Waits until Glide's request on the avatar image targets the new URL, which requested
            // reads from the request.
            await { DrawableImageViewTarget(account.findViewById(R.id.velsavio_image)).request?.takeIf { requested(it) == avatarUrl } }
            // Remembering the URL makes the next round wait for a different one.
            shown = avatarUrl
        }
    }

    /** What a Glide request loads. */
    private fun requested(request: Request): Any? = request.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(request)

    private fun assertMail(chooser: Intent, subject: String) {
        // The mail is wrapped in a chooser, with the mail itself as its EXTRA_INTENT. The address
        // is the mailto Uri's scheme-specific part.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("support@capture.example", mail.data!!.schemeSpecificPart)
        assertEquals(subject, mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    /** Signs up with e-mail through the app's sign-up use case: a user who is not a guest. */
    private fun signUp() {
        // Blocking on io waits until the account exists, so the session then holds the user id and
        // token the tests read.
        StartApp.provided<SignInUseCase>(app, "signInUseCaseProvider")
            .createAccount(RegistrationWithEmailRequest("ana@example.com", "secret12", "secret12", "Ana"))
            .subscribeOn(Schedulers.io()).blockingGet()
    }

    /** The splash, the main screen it opens, and the settings its menu opens. */
    private fun openSettings(): SettingActivity {
        val main = StartApp.openMain(app)
        // Settings opens from the main screen's options menu item, not from a button.
        shadowOf(main).clickMenuItem(R.id.velsavio_menu_action_settings)
        return open(main)
    }

    /** The user as the server has it for this session, or null once the session has ended. */
    private fun serverUser(token: String): JsonObject? =
        (URL(server.baseUrl() + "/user/session/$token").openConnection() as HttpURLConnection).run {
            // Any status other than 200 counts as no session, and a 200 body is parsed as the user
            // object.
            if (responseCode == 200) JsonParser().parse(inputStream.reader().readText()).asJsonObject else null
        }
}
