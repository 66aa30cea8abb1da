/*
 * Runs the welcome screen of the authentication flow. It plays a looping background video,
 * auto-scrolls an intro pager, and exposes button clicks as observables. The presenter, started by
 * render() in onViewCreated, calls back through the WelcomeScreen methods to decide which of these
 * parts are visible. onResume and onPause start and stop the video and the pager timer as a pair.
 * Facebook login works in two steps: showFacebookLogin must attach the child fragment before
 * facebookLoginResult can return anything but an empty stream. Login outcomes end
 * AuthenticationFlow through finish, and anonymous login ends it through cancel.
 */
package io.velsavio.capture.feature.authentication.welcome

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.velsavio.ubs.R
import io.reactivex.Observable
import io.velsavio.capture.account.AuthData
import io.velsavio.capture.feature.authentication.AuthenticationFlow
import io.velsavio.capture.feature.authentication.facebook.FacebookLoginFragment
import io.velsavio.capture.feature.authentication.login.LoginActivity
import io.velsavio.capture.feature.authentication.signup.SignUpActivity
import io.velsavio.capture.feature.authentication.twosteps.TwoStepsLoginActivity
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.framework.android.AndroidHelper
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.video.VideoPlayer
import io.velsavio.capture.view.CirclePageIndicator
import io.velsavio.capture.view.InfiniteLoopViewPager
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.clicks
import java.util.concurrent.TimeUnit

class WelcomeFragment : FeatureBaseFragment<WelcomeView>(),
        MediaPlayer.OnPreparedListener, WelcomeScreen {

    companion object {
        private const val TAG = "e"
    }

    private val backgroundImage: ImageView by bindView(R.id.velsavio_background_image)
    private val viewPager: InfiniteLoopViewPager by bindView(R.id.velsavio_infinite_viewpager)
    private val viewPagerIndicator: CirclePageIndicator by bindView(R.id.velsavio_viewpager_indicator)
    private val actionShowLogin: Button by bindView(R.id.velsavio_action_show_login)
    private val actionShowSignup: Button by bindView(R.id.velsavio_action_show_signup)
    private val actionShowTerms: Button by bindView(R.id.velsavio_action_show_terms)
    private val actionLoginAnonymous: Button by bindView(R.id.velsavio_action_login_anonymous)
    private val separator: View by bindView(R.id.velsavio_separator)
    private val videoView: SimpleExoPlayerView by bindView(R.id.velsavio_video_view)
    /**
     * This is read fresh on every access, so GONE and INVISIBLE both count as hidden.
     */
    private val isViewPagerVisible: Boolean get() = viewPager.visibility == View.VISIBLE

    /**
     * This holds a playback position in milliseconds and starts at 0. Playback therefore begins at
     * the start until a pause records a position, and the value lasts only as long as this
     * fragment instance.
     */
    private var savedPosition: Int = 0
    private lateinit var videoPlayer: VideoPlayer

    private var mediaPlayer: MediaPlayer? = null
    private var facebookFragment: FacebookLoginFragment? = null

    override fun getLayoutResId(): Int = R.layout.fragment_auth_welcome

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar?.setTitle(null)

        // The player has to be assigned before render(), because the presenter's callbacks and
        // onResume both read this lateinit field.
        videoPlayer = VideoPlayer(requireContext(), videoView).apply {
            useController = false
            loopingEnabled = true
            url = getBackgroundResource()
        }

        // render() can call showBackground and setIntroScrollerVisible here, and onResume's
        // visibility checks depend on what those calls set.
        presenter.render()
    }

    override fun onResume() {
        super.onResume()

        // The video is prepared only after showBackground has made the view visible, so a hidden
        // video is never loaded.
        if (videoView.visibility == View.VISIBLE) {
            videoPlayer.prepare()
        }

        startIntroScroller()
    }

    override fun onPause() {
        super.onPause()

        // The player is released on every pause and prepared again in the next onResume, so the
        // two calls must stay paired.
        videoPlayer.release()

        // Remember where playback stopped so it can resume from there
        mediaPlayer?.let { player ->
            savedPosition = player.currentPosition
            player.stop()
            player.release()
        }

        mediaPlayer = null
        // The timer may have started while the pager was visible and run on after it was hidden,
        // so it is stopped either way; onResume starts it again while the pager is visible.
        viewPager.stopTimer()
    }

    override fun onPrepared(player: MediaPlayer?) {
        Logger2.logDebug { ".onPrepared() - fragmentAdded = $isAdded" }
        // Playback starts only while the fragment is attached. The seek then moves to the position
        // onPause recorded, or to 0 on the first run.
        player?.takeIf { isAdded }?.let { mediaPlayer ->
            mediaPlayer.start()
            mediaPlayer.seekTo(savedPosition)
        }
    }

    override fun showFacebookLogin() {
        // Reuse the attached Facebook fragment, or add a new one
        facebookFragment = childFragmentManager.findFragmentById(R.id.facebook_view)
                as FacebookLoginFragment?
                ?: FacebookLoginFragment().also {
                    childFragmentManager.beginTransaction()
                            .add(R.id.facebook_view, it)
                            .commit()
                }
    }

    /**
     * observe() hands callers a read-only view, so they cannot push results into the child
     * fragment's relay.
     */
    override fun facebookLoginResult() = facebookFragment?.resultSubject?.observe() ?: Observable.empty()

    /**
     * Each call wraps the button's clicks in a new observable. The presenter subscribes to it, and
     * the fragment sends nothing itself.
     */
    override fun observeLoginClicks(): Observable<Any> = actionShowLogin.clicks()

    override fun observeSignupClicks(): Observable<Any> = actionShowSignup.clicks()

    override fun observeTermsClicks(): Observable<Any> = actionShowTerms.clicks()

    override fun observeAnonymousLoginClicks(): Observable<Any> = actionLoginAnonymous.clicks()

    override fun showBackgroundImage() {
        backgroundImage.visibility = View.VISIBLE
    }

    override fun showBackground() {
        // The `!!` on activity throws if this is called while the fragment is detached.
        val color = ResourcesCompat.getColor(resources, R.color.io_velsavio_black_solid, activity!!.theme)
        videoView.setBackgroundColor(color)
        videoView.visibility = View.VISIBLE
    }

    override fun setIntroScrollerVisible(isVisible: Boolean) {
        // Each time the intro pager and its indicator are shown, a fresh adapter is built and the
        // indicator is rebound to it.
        viewPager.visibility = if (isVisible) View.VISIBLE else View.GONE
        viewPagerIndicator.visibility = if (isVisible) View.VISIBLE else View.GONE
        if (isVisible) {
            // The intro strings come from a resource array, one page per entry. The pager must get
            // its adapter before the indicator binds to it.
            viewPager.adapter = IntroPagerAdapter(context!!.resources.getStringArray(R.array.welcome_intro))
            viewPagerIndicator.setViewPager(viewPager)
            // The pager was made visible just above, so the visibility check inside
            // startIntroScroller passes.
            startIntroScroller()
        }
    }

    override fun setAnonymousLoginVisible(isVisible: Boolean) {
        // The separator shares the anonymous button's visibility, so the two always appear or
        // disappear together.
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        separator.visibility = visibility
        actionLoginAnonymous.visibility = visibility
    }

    override fun setSignupVisible(isVisible: Boolean) {
        actionShowSignup.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun navigateToLogin() {
        Logger2.logInfo { ".showLogin()" }
        LoginActivity.start(requireContext())
    }

    override fun navigateToTwoStepsLogin() {
        Logger2.logInfo { ".showTwoStepsLogin()" }
        TwoStepsLoginActivity.Launcher.launch(requireContext())
    }

    override fun navigateToSignUp() {
        Logger2.logInfo { ".showSignup()" }
        val context = context!!
        context.startActivity(Intent(context, SignUpActivity::class.java))
    }

    override fun showTerms() {
        Logger2.logInfo { ".showTerms()" }
        AndroidHelper.openUrlInTabs(getString(R.string.velsavio_terms_of_service_url), requireContext())
    }

    override fun loginAnonymously() {
        // Anonymous login passes no AuthData; it cancels the flow instead of finishing it with a
        // result.
        AuthenticationFlow.cancel()
    }

    override fun handleAuthResult(result: AuthData) {
        AuthenticationFlow.finish(result)
    }

    private fun getBackgroundResource(): String {
        return requireContext().resources.obtainTypedArray(R.array.welcome_videos).let { array ->
            val resId = array.getResourceId(0, 0)
                    .takeUnless { it <= 0 }
            // The typed array is recycled before the result is built, so it is released on both
            // the found and the not-found paths.
            array.recycle()
            resId?.let { RawResourceDataSource.buildRawResourceUri(it).toString() } ?: ""
        }
    }

    private fun startIntroScroller() {
        if (isViewPagerVisible) {
            // The delay comes from an integer resource. For example, a value of 5 becomes 5L and
            // is passed with TimeUnit.SECONDS.
            val delayInSeconds = resources.getInteger(R.integer.velsavio_auth_intro_scroller_seconds)
            // The timer runs on the base class's schedulerProvider. This method runs from both
            // onResume and setIntroScrollerVisible, and onPause stops the timer each time.
            viewPager.startTimer(schedulerProvider, delayInSeconds.toLong(), TimeUnit.SECONDS)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
