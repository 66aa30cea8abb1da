/*
 * Hosts full-screen viewing of a single Place. start puts the item in the intent under
 * EXTRA_MEDIA_ITEM. onCreate reads it back and wraps it in a FullscreenImageFragment or a
 * FullscreenVideoFragment, tracking a VIDEO_PLAYER_DISPLAY event for videos. Each time the window
 * gains focus, the system bars are hidden again after a short delay.
 */
package io.velsavio.capture.feature.gallery

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.velsavio.ubs.R
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.business.model.ImageMediaItem
import io.velsavio.capture.business.model.Place
import io.velsavio.capture.business.model.VideoMediaItem

class GalleryActivity : AppCompatActivity() {

    private val handler = Handler()
    /**
     * Looked up on first use, which comes after setContentView has inflated the layout.
     */
    private val contentLazy = lazy { findViewById<View>(R.id.content)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_gallery)

        // Throws if the activity is started without the extra; start always sets it.
        val mediaItem: Place = intent.extras!!.getParcelable<Place>(EXTRA_MEDIA_ITEM)!!

        // Runs on every onCreate, including recreation after rotation, so the video event is
        // tracked again even though the new fragment is then discarded. The when has no else
        // branch, so it compiles only if these two types cover every Place.
        val fragment = when(mediaItem) {
            is ImageMediaItem -> FullscreenImageFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_MEDIA_ITEM, mediaItem)
                }
            }
            is VideoMediaItem -> {

                // Track event.
                EventsTracker.track(ActionEvent("VIDEO_PLAYER_DISPLAY"))

                FullscreenVideoFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(EXTRA_MEDIA_ITEM, mediaItem)
                    }
                }
            }
        }

        // After recreation the fragment manager restores the earlier fragment itself; adding one
        // here as well would stack a second viewer.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.content, fragment)
                    .commit()
        }
    }

    /**
     * IMMERSIVE_STICKY exists only from API 19, which this annotation declares to lint.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Waits 300 ms after focus arrives and reapplies the flags on every focus gain, for
            // example after a dialog closes.
            handler.postDelayed({
                // Hides both the status bar and the navigation bar while keeping the layout
                // stable. With sticky immersive mode, a swipe shows the bars briefly and they then
                // hide again.
                content.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LOW_PROFILE or
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }, 300)
        }
    }

    private val content
        get() = contentLazy.value

    companion object {

        /**
         * Takes any Context; from a non-activity context, startActivity may need a new-task flag,
         * which is not set here.
         */
        fun start(context: Context, model: Place) {
            val intent = Intent(context, GalleryActivity::class.java).apply {
                putExtra(EXTRA_MEDIA_ITEM, model)
            }

            context.startActivity(intent)
        }
    }
}
