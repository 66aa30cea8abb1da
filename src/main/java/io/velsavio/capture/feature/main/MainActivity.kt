/*
 * Hosts one section fragment at a time under the app bar, with a bottom navigation bar, a capture
 * button and a settings item that shows the user's avatar. Navigation clicks go to the presenter,
 * which calls back selectSection. That one method swaps the fragment, resets the app bar and
 * checks the matching item, so clicks, restored state, intents and presenter requests all take the
 * same path. SectionMenuMap links each Section to its menu item id and is read in both directions.
 * The presenter sends back the user and an unread-count text, and onAuthenticated feeds refreshes,
 * which the presenter watches through observeRefresh.
 */
package io.velsavio.capture.feature.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.design.internal.BottomNavigationItemView
import android.support.design.internal.BottomNavigationMenuView
import android.support.design.widget.AppBarLayout
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.FloatingActionButton
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.velsavio.ubs.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.velsavio.capture.ExtraKeys
import io.velsavio.capture.feature.account.profile.avatar.UserModel
import io.velsavio.capture.feature.camera.capture.CameraCaptureActivity
import io.velsavio.capture.feature.main.feed.FeedFragment
import io.velsavio.capture.feature.main.inbox.InboxFragment
import io.velsavio.capture.feature.main.project.UserProjectListJoinProjectFragment
import io.velsavio.capture.feature.main.upload.UploadListFragment
import io.velsavio.capture.feature.quickshot.QuickShotActivity
import io.velsavio.capture.feature.setting.SettingActivity
import io.velsavio.capture.feature.shared.feature.FeatureBaseActivity
import io.velsavio.capture.framework.android.AndroidUtils
import io.velsavio.capture.framework.image.ImageLoader
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.inflate

/**
 * The screen the splash opens: one of the four sections at a time, picked in the bottom
 * navigation, under an app bar with the section's title and the user's avatar, which opens the
 * settings. The capture button picks a shot in QuickShotActivity and then captures it.
 */
class MainActivity : FeatureBaseActivity<MainView>(), MainScreen {

    /**
     * A section's fragment. Its title goes on the app bar, which it may also extend or let scroll.
     */
    interface ScrollableFragment {
        /**
         * A string resource id, passed to the action bar's setTitle each time this section is
         * shown.
         */
        @get:StringRes
        val title: Int

        /**
         * Called before the fragment is shown. Views it adds to the app bar are removed when the
         * section changes. True lets the app bar scroll away with the content.
         */
        fun isAppBarScrollable(appBarLayout: AppBarLayout): Boolean
    }

    companion object Launcher {
        /**
         * Key for the shown Section, used both as the intent extra and as the saved-state entry,
         * so onCreate can read either one with the same key.
         */
        private val EXTRA_SECTION = ExtraKeys.extraKey("section")
        /**
         * Request code that onActivityResult matches to pick out the quick-shot result.
         */
        private const val REQUEST_QUICK_SHOT = 1007

        /**
         * Screens opened above an existing main screen are closed.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            })
        }

        /**
         * Only builds the intent; the caller must start it.
         */
        fun startWithSection(context: Context, section: Section): Intent =
            Intent(context, MainActivity::class.java).putExtra(EXTRA_SECTION, section)
    }

    private val appBarLayout: AppBarLayout by bindView(R.id.velsavio_navigation_appbar)
    private val toolbar: Toolbar by bindView(R.id.velsavio_navigation_toolbar)
    private val bottomNavigation: BottomNavigationView by bindView(R.id.velsavio_navigation_bottom)
    private val captureButton: FloatingActionButton by bindView(R.id.velsavio_action_capture)

    /**
     * Emits once per onAuthenticated; a PublishSubject drops emissions made before the presenter
     * subscribes through observeRefresh.
     */
    private val refreshes = PublishSubject.create<Any>()
    private var section = Section.DASHBOARD
    /**
     * Null until showUser is called; onCreateOptionsMenu draws the avatar only when it is set.
     */
    private var user: UserModel? = null
    private lateinit var inboxBadge: TextView

    override fun getLayoutResId(): Int = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(toolbar)

        AndroidUtils.disableShiftMode(bottomNavigation)
        // The badge layout is inflated into the view of the bottom bar item mapped to MESSAGES;
        // the !! fails onCreate if that layout lacks the badge id.
        inboxBadge = navigationItemView(SectionMenuMap.getSectionMenuIds()[Section.MESSAGES] as Int)
            .inflate(R.layout.view_main_navigation_badge, true)
            .findViewById<TextView>(R.id.velsavio_navigation_badge)!!
        // Clicks become presenter calls, and each path ends in selectSection; CLIPS has no
        // presenter method of its own, so it goes through showSection.
        bottomNavigation.setOnNavigationItemSelectedListener { item ->
            when (val selected = sectionFor(item.itemId)) {
                Section.DASHBOARD -> presenter.showProjects()
                Section.FEED -> presenter.showFeed()
                Section.MESSAGES -> presenter.showInbox()
                else -> presenter.showSection(selected)
            }
            // Returning true lets the bottom bar mark the clicked item as selected.
            true
        }
        // QuickShotActivity returns the chosen shot, and onActivityResult passes it on to be
        // captured.
        captureButton.setOnClickListener {
            startActivityForResult(Intent(this, QuickShotActivity::class.java), REQUEST_QUICK_SHOT)
        }

        // The section shown before a recreation, else the one the intent asks for.
        val shown = savedInstanceState?.getSerializable(EXTRA_SECTION) ?: intent.getSerializableExtra(EXTRA_SECTION)
        // Example: a first launch from startWithSection with FEED shows FEED; after a rotation the
        // saved section wins; with neither, DASHBOARD is shown.
        presenter.showSection(shown as Section? ?: Section.DASHBOARD)

        // Every pushed count becomes the badge text, and an empty text hides the badge.
        presenter.sectionStore.observe().subscribe { showUnreadCount(it.text) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(EXTRA_SECTION, section)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        // Runs again after invalidateOptionsMenu in showUser, which is when the avatar first
        // appears.
        user?.let { showAvatar(menu.findItem(R.id.velsavio_menu_action_settings), it) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.velsavio_menu_action_settings) {
            SettingActivity.start(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The shot picked in QuickShotActivity is captured next.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_QUICK_SHOT) {
            // A cancelled pick or a missing result intent does nothing, and this result never
            // reaches super.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The shot id extra must be present or the !! throws; a missing position defaults
                // to 0.
                CameraCaptureActivity.start(this,
                    data.getStringExtra("io.velsavio.extra.shot_item_id")!!,
                    data.getIntExtra("io.velsavio.extra.shot_item_position", 0))
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAuthenticated() {
        // The presenter runs refresh on this, so a finished sign-in reloads the session user and
        // the badge.
        refreshes.onNext(Any())
    }

    override fun observeRefresh(): Observable<Any> = refreshes

    /**
     * Shows the section's fragment and title and checks its navigation item. What the former
     * fragment added to the app bar after the toolbar is removed first.
     */
    override fun selectSection(section: Section) {
        this.section = section
        // A new fragment is built on every call, even for the section already shown. The when
        // covers every Section, so adding a Section means adding its fragment here.
        val fragment: ScrollableFragment = when (section) {
            Section.DASHBOARD -> UserProjectListJoinProjectFragment()
            Section.FEED -> FeedFragment()
            Section.CLIPS -> UploadListFragment()
            Section.MESSAGES -> InboxFragment()
        }

        // Keeps child 0 and drops everything after it; when only that child is left, the count is
        // 0 and nothing is removed. This runs before isAppBarScrollable, so the views the new
        // fragment adds survive.
        appBarLayout.removeViews(1, appBarLayout.childCount - 1)
        // SCROLL together with ENTER_ALWAYS lets the toolbar scroll off and come back on any
        // downward scroll; 0 pins it.
        val scrollable = fragment.isAppBarScrollable(appBarLayout)
        (toolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
            if (scrollable) AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS else 0
        // Expands the bar again in case the former section left it scrolled away.
        appBarLayout.setExpanded(true)
        supportActionBar!!.setTitle(fragment.title)

        // Every fragment built above must be a Fragment or the cast fails. commit is asynchronous,
        // so the fragment attaches after this method returns.
        supportFragmentManager.beginTransaction()
            .replace(R.id.velsavio_fragment_content, fragment as Fragment)
            .commit()
        // Checking the item keeps the bottom bar in step when the section came from an intent,
        // restored state or the presenter rather than a click.
        bottomNavigation.menu.findItem(SectionMenuMap.getSectionMenuIds()[section] as Int).isChecked = true
    }

    /**
     * The avatar replaces the settings item's title once the menu exists.
     */
    override fun showUser(user: UserModel) {
        this.user = user
        // Rebuilds the menu, so onCreateOptionsMenu draws the avatar from the stored user.
        invalidateOptionsMenu()
    }

    /**
     * Asks to sign in: to the authentication screens, or else out of the app.
     */
    override fun showSignInDialog() {
        // The dialog can't be cancelled, so the user must pick one of the two buttons.
        AlertDialog.Builder(this)
            .setMessage(R.string.main_sign_in_message)
            .setPositiveButton(R.string.main_sign_in_action) { _, _ -> showAuthentication() }
            .setNegativeButton(R.string.main_sign_in_close) { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }

    override fun showError5() = showGenericError()

    override fun showNoNetwork() = showNetworkError()

    override fun hideNavigation() {
        bottomNavigation.visibility = View.GONE
        captureButton.hide()
    }

    override fun showMenu() {
        bottomNavigation.visibility = View.VISIBLE
        captureButton.show()
    }

    /**
     * The initials have no size of their own, so they are drawn at the avatar's size first.
     */
    private fun showAvatar(item: MenuItem, user: UserModel) {
        // Example: a size of 96 px gives a 96 by 96 ARGB_8888 bitmap for the initials to be drawn
        // into.
        val size = resources.getDimensionPixelSize(R.dimen.main_avatar_size)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        user.initialsDrawable.setBounds(0, 0, size, size)
        user.initialsDrawable.draw(Canvas(bitmap))
        val initials = BitmapDrawable(resources, bitmap)

        // The initials show at once and stay as the placeholder while the avatar URL loads; when
        // the URL is empty they are the final icon.
        item.icon = initials
        if (user.avatarUrl.isNotEmpty()) {
            ImageLoader.request(this, user.avatarUrl)
                .placeholder(initials)
                .request
                .into(ImageLoader.ImageRequest.MenuItemTarget(item))
        }
    }

    private fun showUnreadCount(text: String) {
        inboxBadge.text = text
        inboxBadge.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Reverse lookup over all sections; first throws NoSuchElementException for an id that no
     * section maps to.
     */
    private fun sectionFor(menuItemId: Int): Section =
        Section.values().first { SectionMenuMap.getSectionMenuIds()[it] == menuItemId }

    private fun navigationItemView(menuItemId: Int): BottomNavigationItemView {
        // The bottom bar's first child is its menu view, whose children are the item views; first
        // throws if no item has the id.
        val menuView = bottomNavigation.getChildAt(0) as BottomNavigationMenuView
        return (0 until menuView.childCount)
            .map { menuView.getChildAt(it) as BottomNavigationItemView }
            .first { it.itemData.itemId == menuItemId }
    }
}
