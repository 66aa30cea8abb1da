/*
 * Walks the main screen's sections from a real app start: projects, join, feed, clips, inbox,
 * message thread and sharing. The server that standIn runs provides the data. Users and their data
 * are set up through the app's own use cases and repositories (guestWith, memberWith, join,
 * upload) rather than through the UI. Screens are then opened with openMain, openSection, or
 * Robolectric.buildActivity on the intent that the previous screen started. The app's Rx work runs
 * on io threads, so every check on loaded data goes through await, which idles the main looper in
 * small steps until the condition holds or ten seconds pass. Rows and titles are read from the
 * RecyclerView's laid-out children, which the tall screen qualifier makes cover whole lists.
 */
package io.velsavio.capture.feature.main

import android.app.Activity
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.support.design.widget.TextInputLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.velsavio.ubs.R
import io.reactivex.schedulers.Schedulers
import io.velsavio.capture.Application
import io.velsavio.capture.ExtraKeys
import io.velsavio.capture.StartApp
import io.velsavio.capture.StartApp.Companion.openMain
import io.velsavio.capture.business.model.ImageMediaItem
import io.velsavio.capture.business.model.Place
import io.velsavio.capture.business.model.Project
import io.velsavio.capture.business.model.RegistrationWithEmailRequest
import io.velsavio.capture.business.model.TimeRange
import io.velsavio.capture.business.model.VideoMediaItem
import io.velsavio.capture.business.usecase.SignInUseCase
import io.velsavio.capture.feature.gallery.EXTRA_MEDIA_ITEM
import io.velsavio.capture.feature.gallery.GalleryActivity
import io.velsavio.capture.feature.main.join.JoinProjectActivity
import io.velsavio.capture.feature.main.upload.UploadListAdapter
import io.velsavio.capture.feature.messagedetail.MessageDetailActivity
import io.velsavio.capture.feature.projectdetail.ProjectDetailActivity
import io.velsavio.capture.feature.projectintro.ProjectIntroActivty
import io.velsavio.capture.network.VelsavioNetworkClient
import io.velsavio.capture.network.model.UploadMetadataRemote
import io.velsavio.capture.repository.feed.ItemRepository
import io.velsavio.capture.repository.preferences.PreferenceStore
import io.velsavio.capture.repository.project.ProjectRepository
import io.velsavio.capture.repository.session.SessionRepository
import io.velsavio.capture.repository.user.UserRepository
import io.velsavio.capture.service.sync.SyncMessagesJobService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The main screen's sections (jobs 13–19), from the app's start, signed in, against the server stand-in. A tall screen shows whole lists. */
@RunWith(StartApp.Runner::class)
@Config(qualifiers = "w360dp-h1280dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainSectionsTest {

    @get:Rule val standIn = StartApp.StandIn()
    /**
     * A getter, so each use reads the server from the rule rather than a value captured when the
     * class was built.
     */
    private val server get() = standIn.server

    /**
     * The joined project shows at start. A project joined through UserRepository outside the
     * screen appears only after a refresh, and clicking its card starts ProjectDetailActivity with
     * that project's id.
     */
    @Test
    fun myProjectsListsTheJoinedProjectsAndRefreshesThem() {
        val app = guestWith("harbour")
        val main = openMain(app)
        await("the joined project") { titles(main, R.id.velsavio_card_headline).takeIf { it == listOf("Harbour Mornings") } }

        // Joined elsewhere: the project comes with the next refresh.
        StartApp.provided<UserRepository>(app, "userRepositoryProvider").joinProject("market").subscribeOn(Schedulers.io()).blockingGet()
        refresh(main)

        // Compared as sets, because the order of the two projects is not asserted.
        await("both projects") { titles(main, R.id.velsavio_card_headline).takeIf { it.toSet() == setOf("Harbour Mornings", "Market Day") } }

        // The row is found by its title's index. Child order and adapter position line up only
        // while the whole list is laid out from position 0, which the tall screen gives.
        row(main, titles(main, R.id.velsavio_card_headline).indexOf("Market Day"))!!.performClick()
        // nextStartedActivity takes the intent the click started, without launching the activity.
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(ProjectDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("market", detail.getStringExtra(ExtraKeys.extraKey("project_id")))
    }

    /**
     * The guest has joined nothing. The join screen lists the open projects, refuses bad ids
     * through the TextInputLayout's error, and starts the intro for a good id.
     */
    @Test
    fun joinRefusesAnEmptyAndAnUnknownIdAndOpensTheIntroOfAGoodOne() {
        val app = guestWith()
        val main = openMain(app)
        main.findViewById<View>(R.id.velsavio_project_list_action_join_project)!!.performClick()
        // The join screen is built from the intent the button started, then taken through its
        // lifecycle with setup().
        val join = Robolectric.buildActivity(JoinProjectActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val input = join.findViewById<TextInputLayout>(R.id.velsavio_input_project_id)!!
        // The open projects: only the harbour is open.
        await("the open projects") { titles(join, R.id.velsavio_item_title).takeIf { it == listOf("Harbour Mornings") } }
        row(join, 0)!!.performClick()
        // Taking this intent now means the later wait on nextStartedActivity sees only the intent
        // that the join button starts.
        assertEquals("harbour", await("its intro") { shadowOf(join).nextStartedActivity }.getStringExtra(ExtraKeys.extraKey("projectId")))

        // Each pair is an id to type and the exact error text it must produce: one for an empty id
        // and one for an unknown id.
        val tries = listOf("" to main.getString(R.string.join_project_error_empty_id),
            "nowhere" to main.getString(R.string.join_project_error_invalid_project_id))
        for ((id, error) in tries) {
            input.editText!!.setText(id)
            join.findViewById<View>(R.id.velsavio_join_project)!!.performClick()
            // Waits until the error matches. A wrong or missing error fails after ten seconds with
            // the id in the message.
            await("the error for '$id'") { input.error?.toString()?.takeIf { it == error } }
        }
        input.editText!!.setText("harbour")
        join.findViewById<View>(R.id.velsavio_join_project)!!.performClick()

        val intro = await("the project intro") { shadowOf(join).nextStartedActivity }
        assertEquals(ProjectIntroActivty::class.java.name, intro.component!!.className)
        assertEquals("harbour", intro.getStringExtra(ExtraKeys.extraKey("projectId")))
    }

    /**
     * A member stars the first item, so the like view is selected and the counter reads the
     * one-item plural. The member then reports the second item, which leaves the list once the
     * confirmation is accepted.
     */
    @Test
    fun theFeedListsAProjectsItemsStarsOneReportsOneRefreshesAndOpensOne() {
        val app = memberWith("harbour")
        val feed = openSection(openMain(app), R.id.menu_action_show_feed)
        await("the feed") { titles(feed, R.id.velsavio_item_title).takeIf { it == listOf("Nets and ropes", "The first ferry") } }

        row(feed, 0)!!.findViewById<View>(R.id.velsavio_item_action_like)!!.performClick()
        await("the star") { row(feed, 0)?.findViewById<View>(R.id.velsavio_item_action_like)?.takeIf { it.isSelected } }
        assertEquals(feed.resources.getQuantityString(R.plurals.feed_item_like_counter_template, 1, 1),
            row(feed, 0)!!.findViewById<TextView>(R.id.velsavio_item_like_counter)!!.text.toString())

        row(feed, 1)!!.findViewById<View>(R.id.velsavio_item_action_more)!!.performClick()
        // The more button opens a dialog whose report entry opens a second dialog, an AlertDialog.
        // shownDialog is therefore called again to get the newer one.
        shownDialog().findViewById<View>(R.id.velsavio_item_action_report)!!.performClick()
        (shownDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await("the report") { titles(feed, R.id.velsavio_item_title).takeIf { it == listOf("Nets and ropes") } }

        // Uploaded elsewhere (dated at 0, so listed last): the clip comes with the next pull.
        upload(StartApp.provided(app, "networkClientProvider"), session(app).userId!!, "up1", "Right on time")
        refresh(feed)
        // The same two titles again: the reported item stays gone, and the new clip carries the
        // title 'The first ferry' that upload gives it.
        await("the new clip") { titles(feed, R.id.velsavio_item_title).takeIf { it == listOf("Nets and ropes", "The first ferry") } }

        row(feed, 0)!!.performClick()
        // The first row is an image item, so the gallery receives an ImageMediaItem whose two URLs
        // are the same server image.
        val image = "${server.baseUrl()}/image/feed-h2.png"
        assertEquals(ImageMediaItem(image, image), opened(feed))
    }

    /**
     * The project picked in the toolbar spinner is restored after switching sections. A remembered
     * project id the user no longer belongs to falls back to the spinner's first position.
     */
    @Test
    fun theFeedShowsThePickedProjectAgainWhenItOpensAgain() {
        val app = guestWith("harbour", "market")
        val main = openMain(app)
        openSection(main, R.id.menu_action_show_feed)
        await("the feed") { titles(main, R.id.velsavio_item_title).takeIf { it.isNotEmpty() } }
        val spinner = main.findViewById<Spinner>(R.id.velsavio_navigation_toolbar_spinner)!!
        // Picks by matching Project.id, because the spinner's order of projects is not assumed.
        spinner.setSelection((0 until spinner.count).first { (spinner.getItemAtPosition(it) as Project).id == "market" })
        await("the market's feed") { titles(main, R.id.velsavio_item_title).takeIf { it == listOf("Opening the stall") } }

        // Going to clips and back rebuilds the feed section, which must then restore the market
        // project.
        openSection(openSection(main, R.id.menu_action_show_clips), R.id.menu_action_show_feed)

        await("the market's feed again") { titles(main, R.id.velsavio_item_title).takeIf { it == listOf("Opening the stall") } }

        // The picked project is one the user no longer belongs to: the feed opens on the first project.
        StartApp.provided<PreferenceStore>(app, "preferenceStoreProvider").setSelectedFeedProjectId("bridge")
        // The same round trip, now with the stored preference naming a project that is not among
        // the joined ones.
        openSection(openSection(main, R.id.menu_action_show_clips), R.id.menu_action_show_feed)
        // Both conditions sit in one await, so they must hold on the same pass.
        await("the first project's feed") { titles(main, R.id.velsavio_item_title).takeIf {
            it.isNotEmpty() && main.findViewById<Spinner>(R.id.velsavio_navigation_toolbar_spinner)!!.selectedItemPosition == 0 } }
    }

    /**
     * The bridge project has no feed. Picking it shows only the disabled state: neither a late
     * load of the market nor the market's earlier empty state may show through.
     */
    @Test
    fun aProjectWithoutAFeedShowsOnlyThatState() {
        val app = memberWith("market", "bridge")
        val main = openMain(app)
        openSection(main, R.id.menu_action_show_feed)
        // Waits until both joined projects are in the spinner before any pick.
        val spinner = await("the projects") { main.findViewById<Spinner>(R.id.velsavio_navigation_toolbar_spinner)?.takeIf { it.count == 2 } }
        val pick = { id: String -> spinner.setSelection((0 until spinner.count).first { (spinner.getItemAtPosition(it) as Project).id == id }) }
        val disabled = main.findViewById<View>(R.id.velsavio_empty_state_feed_disabled)!!
        pick("market")
        // Waiting for a row makes sure the market feed is on screen before switching away.
        await("the market's feed") { row(main, 0) }
        pick("bridge")
        await("the disabled feed") { disabled.takeIf { it.isShown } }
        // The market's load, still under way when the bridge was picked, lands after it.
        StartApp.provided<ItemRepository>(app, "itemRepositoryProvider").loadAll("market").subscribeOn(Schedulers.io()).blockingGet()
        // There is no condition to wait for, so the looper is idled in 25 steps of 20 ms of looper
        // time plus 20 ms of real sleep each. That gives about 500 ms for the late result to
        // arrive.
        repeat(25) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        // The disabled state is still shown and the list is still hidden, so the late load did not
        // redraw the feed.
        assertEquals(listOf(true, false), listOf(disabled, list(main)).map { it.isShown })

        pick("market")
        // Reporting the market's only item leaves its feed empty.
        await("the market's feed") { row(main, 0) }.findViewById<View>(R.id.velsavio_item_action_more)!!.performClick()
        shownDialog().findViewById<View>(R.id.velsavio_item_action_report)!!.performClick()
        (shownDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val noItems = main.findViewById<View>(R.id.velsavio_empty_state_feed_no_items)!!
        await("the empty feed") { noItems.takeIf { it.isShown } }
        pick("bridge")
        await("the disabled feed") { disabled.takeIf { it.isShown } }
        // Switching to bridge must hide the empty-feed state, so the disabled state is the only
        // one shown.
        assertEquals(false, noItems.isShown)
    }

    /**
     * Toggling shareable twice sets hidden_in_feed on the server to 'true' and then to 'false'.
     * The adapter's copy must follow, with visibleInFeed as its inverse. Clicking the row then
     * opens the clip, and a clip uploaded later appears after a refresh.
     */
    @Test
    fun clipsListMyUploadsHideAndShowOneAndOpenOne() {
        val app = guestWith("harbour")
        val userId = session(app).userId!!
        val client = StartApp.provided<VelsavioNetworkClient>(app, "networkClientProvider")
        // The upload exists before the main screen opens, so the first load of clips already holds
        // it.
        upload(client, userId, "up1", "Right on time")

        val clips = openSection(openMain(app), R.id.menu_action_show_clips)
        await("my upload") { titles(clips, R.id.velsavio_item_subheader_1).takeIf { it == listOf("Right on time") } }
        for (hidden in listOf("true", "false")) {
            row(clips, 0)!!.findViewById<View>(R.id.velsavio_item_action_more)!!.performClick()
            shownDialog().findViewById<View>(R.id.velsavio_item_action_toggle_shareable)!!.performClick()
            await("hidden_in_feed $hidden on the server") {
                // Polls the server's copy of the single upload until its hiddenInFeed string
                // equals the value expected for this pass.
                client.getUserUploadsByUser(userId).blockingGet().uploads!!.single().hiddenInFeed.takeIf { it == hidden }
            }
            // visibleInFeed is true exactly when the server's value is 'false'.
            await("the list's copy") { (list(clips).adapter as UploadListAdapter).items.single().takeIf { it.visibleInFeed == (hidden == "false") } }
        }

        row(clips, 0)!!.performClick()
        val video = client.getUserUploadsByUser(userId).blockingGet().uploads!!.single().videoUrl!!
        // A video item's preview is the server's image for the upload id, and both media URLs are
        // the video URL the server returns.
        assertEquals(VideoMediaItem("${server.baseUrl()}/image/up1.png", video, video), opened(clips))

        // Uploaded elsewhere: the clip comes with the next pull.
        upload(client, userId, "up2", "Just missed it")
        refresh(clips)
        // Compared as sets, because the order of the two uploads is not asserted.
        await("both uploads") { titles(clips, R.id.velsavio_item_subheader_1).takeIf { it.toSet() == setOf("Right on time", "Just missed it") } }
    }

    /**
     * The badge and the inbox must both count two threads, the posted one included.
     */
    @Test
    fun theInboxListsThreadsAndTheBadgeCountsThem() {
        val app = guestWith()
        server.postMessage(session(app).userId!!, "harbour", "Market day", "Bring the stalls")
        val main = openMain(app)
        // The badge is read from the main screen before any section is opened.
        await("the badge") { main.findViewById<TextView>(R.id.velsavio_navigation_badge)!!.text.toString().takeIf { it == "2" } }

        val inbox = openSection(main, R.id.menu_action_show_inbox)
        await("the threads") { titles(inbox, R.id.velsavio_item_subheader_2).takeIf { it.size == 2 } }
    }

    /**
     * Opening a thread marks it read on the server. The reply is then sent by the sync job, which
     * is run by hand here.
     */
    @Test
    fun aThreadOpensIsMarkedReadAndItsReplyIsSentByTheSyncJob() {
        val app = guestWith()
        val userId = session(app).userId!!
        val client = StartApp.provided<VelsavioNetworkClient>(app, "networkClientProvider")
        val inbox = openSection(openMain(app), R.id.menu_action_show_inbox)
        await("the thread") { row(inbox, 0) }.performClick()
        val opened = shadowOf(inbox).nextStartedActivity
        assertEquals(MessageDetailActivity::class.java.name, opened.component!!.className)

        val thread = Robolectric.buildActivity(MessageDetailActivity::class.java, opened).setup().get()
        await("the message") { titles(thread, R.id.velsavio_item_text_1).takeIf { it.isNotEmpty() } }
        // An unread count of 0 on the server means that opening the thread marked it read.
        await("read on the server") { client.getUnreadMessageCount(userId).blockingFirst().takeIf { it == 0 } }

        thread.findViewById<TextView>(R.id.velsavio_input_text)!!.text = "On my way"
        thread.findViewById<View>(R.id.velsavio_action_send)!!.performClick()
        val scheduler = app.getSystemService(JobScheduler::class.java)!!
        // Polls until the send has left a pending job under this id.
        val job = await("the sync job") { scheduler.getPendingJob(10) }
        val service = Robolectric.buildService(SyncMessagesJobService::class.java).create().get()
        // Runs the job by hand: JobParameters is built from the pending job's id and extras, with
        // every other argument null, false or 0.
        service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null))

        await("the reply on the server") {
            // The reply counts as sent once its body appears in the 'ubs' messages fetched with 0
            // as the last argument.
            client.getMessages(userId, "ubs", 0).blockingGet().messages!!.firstOrNull { it.body == "On my way" }
        }
    }

    /**
     * A chat activity is registered for text/plain ACTION_SEND so that the app's share dialog can
     * list it. Picking the first entry must start that activity with the feed item's image URL as
     * the text.
     */
    @Test
    fun sharingHandsTheLinkToTheChosenApp() {
        val chat = ComponentName("org.example.chat", "org.example.chat.ShareActivity")
        val app = guestWith("harbour")
        shadowOf(app.packageManager).addActivityIfNotPresent(chat)
        shadowOf(app.packageManager).addIntentFilterForActivity(chat,
            IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("text/plain") })
        val feed = openSection(openMain(app), R.id.menu_action_show_feed)
        await("the feed") { row(feed, 0) }.findViewById<View>(R.id.velsavio_item_action_share)!!.performClick()

        // Waits for an AlertDialog that is showing, so an older dialog is not taken.
        val dialog = await("the share dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        // Clicks the list entry at position 0, which the assertions below expect to be the
        // registered chat activity.
        dialog.listView.performItemClick(null, 0, 0)

        val sent = shadowOf(feed).nextStartedActivity
        assertEquals(chat, sent.component)
        assertEquals("${server.baseUrl()}/image/feed-h2.png", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** A guest, as the welcome screen's guest button signs in, who joined these projects. */
    private fun guestWith(vararg projects: String): Application {
        // The Robolectric application instance, shared by every screen the test opens.
        val app = RuntimeEnvironment.getApplication() as Application
        StartApp.signInAsGuest(app)
        join(app, *projects)
        return app
    }

    /** A member signed up with e-mail, as the sign-up screen does, who joined these projects: guests may not star or report. */
    private fun memberWith(vararg projects: String): Application {
        val app = RuntimeEnvironment.getApplication() as Application
        // Creates the account through SignInUseCase and blocks until sign-up completes, so the
        // member is signed in before anything is joined.
        StartApp.provided<SignInUseCase>(app, "signInUseCaseProvider")
            .createAccount(RegistrationWithEmailRequest("ann@example.org", "secret", "secret", "Ann"))
            .subscribeOn(Schedulers.io()).blockingGet()
        join(app, *projects)
        return app
    }

    /** As the project intro joins: the project is fetched (and stored), then joined. */
    private fun join(app: Application, vararg projects: String) = projects.forEach {
        // Each project is handled in turn and blocks, so all of them are joined before the caller
        // opens a screen.
        StartApp.provided<ProjectRepository>(app, "projectRepositoryProvider").getProject(it).subscribeOn(Schedulers.io()).blockingGet()
        StartApp.provided<UserRepository>(app, "userRepositoryProvider").joinProject(it).subscribeOn(Schedulers.io()).blockingGet()
    }

    /** A clip of the harbour's first shot, uploaded and confirmed as the upload service does. */
    private fun upload(client: VelsavioNetworkClient, userId: String, uploadId: String, caption: String) {
        // The key asked for is harbour/1/<userId>_<uploadId>.mp4 with its slashes percent-encoded.
        // The same key is given in plain form to confirmShotUpload.
        val url = client.getShotUploadUrl("harbour%2F1%2F${userId}_$uploadId.mp4").blockingGet()
        // Uploads ten zero bytes with TimeRange(0, 10), blocking until the upload completes.
        client.uploadFile("video/mp4", url, ByteArray(10).inputStream(), TimeRange(0, 10), null).blockingAwait()
        // The confirmation names the harbour project and its shot 1 for this user, with 'The first
        // ferry' as the title the feed shows and caption as the text the clips list shows.
        client.confirmShotUpload(UploadMetadataRemote("harbour", "harbour-1", 1, userId, "harbour", "The first ferry", caption,
            "android", "model", "35", "1.0", "video", "/$uploadId.mp4", uploadId, url, "$uploadId.mp4", "$uploadId.mp4",
            "harbour/1/${userId}_$uploadId.mp4", null, 0L, 0.0, 0.0)).blockingGet()
    }

    /** The gallery the main screen started, shown, and the item it shows. */
    private fun opened(main: Activity): Any {
        // Builds the gallery from the intent the list started, then reads the media item out of
        // the arguments of the fragment in R.id.content.
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        return gallery.supportFragmentManager.findFragmentById(R.id.content)!!.arguments!!.getParcelable<Place>(EXTRA_MEDIA_ITEM)!!
    }

    /**
     * Returns the SessionRepository; callers read its userId.
     */
    private fun session(app: Application) = StartApp.provided<SessionRepository>(app, "sessionRepositoryProvider")

    /**
     * Clicks the section's menu item and returns the same activity, so calls can be chained.
     */
    private fun openSection(main: MainActivity, menuItemId: Int): MainActivity {
        main.findViewById<View>(menuItemId)!!.performClick()
        return main
    }

    /** Pulls the shown section's list down, as the user does. */
    private fun refresh(main: Activity) {
        // Calls onRefresh on SwipeRefreshLayout's private mListener through reflection, which runs
        // the same listener a pull runs.
        val layout = main.findViewById<View>(R.id.velsavio_swipe_refresh)!!
        (layout.javaClass.getDeclaredField("mListener").apply { isAccessible = true }.get(layout)
            as android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.velsavio_recyclerview)!!

    /**
     * Null while the position has no laid-out view holder, which await treats as not there yet.
     */
    private fun row(activity: Activity, position: Int): View? = list(activity).findViewHolderForAdapterPosition(position)?.itemView

    /**
     * Reads the text of that view from each laid-out child in child order, skipping children that
     * lack the view.
     */
    private fun titles(activity: Activity, textId: Int): List<String> = list(activity).let { list ->
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(textId)?.text?.toString() }
    }

    /** The dialog shown last, once its show listeners ran. */
    private fun shownDialog(): android.app.Dialog {
        // Idling first lets the click's posted work show the dialog before it is fetched.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog()
    }

    /** Idles the main looper until the value is there (the app's Rx work runs on io threads). */
    private fun <T> await(what: String, value: () -> T?): T {
        // Ten seconds of real time, not looper time.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            // Advances the looper by 20 ms so that posted and delayed UI work runs before the
            // value is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            // Checked only after trying, so a value found on the last pass still counts.
            if (System.currentTimeMillis() > deadline) throw AssertionError("no $what")
            // Real sleep gives the io threads time to finish between passes.
            Thread.sleep(20)
        }
    }
}
