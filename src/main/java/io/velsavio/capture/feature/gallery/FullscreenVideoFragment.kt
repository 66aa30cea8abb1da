/*
 * Shows the video item passed in the fragment arguments fullscreen, or an error dialog if its
 * stream URL has no usable path. onViewCreated checks the URL and, when it passes, builds a
 * VideoPlayer bound to the layout's PlayerView with the status lambda as its listener. The player
 * is prepared in every onResume and released in every onPause, so it is rebuilt each time the
 * screen comes back. Player statuses drive one lazily created progress view: idle and buffering
 * show it, ready hides it. An error opens a dialog whose button finishes the host activity.
 */
package io.velsavio.capture.feature.gallery

import android.content.DialogInterface
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.ui.PlayerView
import com.velsavio.ubs.R
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.business.model.VideoMediaItem
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.video.VideoPlayer
import io.velsavio.capture.framework.video.VideoPlayerStatus
import io.velsavio.capture.view.ProgressView

internal class FullscreenVideoFragment : Fragment() {

    /**
     * Resolved on first access, so it must not be read before onCreateView has returned a view;
     * the double-bang throws if the id is missing.
     */
    private val playerView by lazy { view!!.findViewById<PlayerView>(R.id.velsavio_video_view)!! }
    /**
     * Throws on first access if the arguments or the parcelable under this key are absent.
     */
    private val mediaItem by lazy { arguments!!.getParcelable<VideoMediaItem>("io.velsavio.extra.media_item")!! }
    private val progressView by lazy { ProgressView(requireContext()) }

    /**
     * Stays null when the URL check fails, which is why the lifecycle calls use safe calls.
     */
    private var player: VideoPlayer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_fullscreen_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mediaItem.streamUrl.isEmpty() || Uri.parse(mediaItem.streamUrl).lastPathSegment.isNullOrEmpty()) {
            Logger2.log { "Invalid video url: ${mediaItem.streamUrl}" }
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.velsavio_error_cannot_play_video)
                .setPositiveButton(R.string.ok, VideoErrorDismissListener(this))
                .show()
        } else {
            player =
                VideoPlayer(requireContext(), playerView)
                    .apply {
                        url = mediaItem.streamUrl
                        // The lambda property is declared further down but is set when the
                        // fragment is constructed, so it is already non-null here.
                        statusListener = onPlayerStatusChanged
                    }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with release in onPause, so playback setup is redone after every pause.
        player?.prepare()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only records an analytics event; the player is not touched on rotation.
        EventsTracker.track(ActionEvent("VIDEO_PLAYER_ROTATE"))
    }

    override fun onPause() {
        super.onPause()
        player?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Any status not listed falls through to the empty branch and is ignored.
     */
    private val onPlayerStatusChanged = { status: VideoPlayerStatus ->
        when (status) {
            VideoPlayerStatus.READY -> startPlayback()
            VideoPlayerStatus.IDLE -> enterEmbeddedMode()
            VideoPlayerStatus.BUFFERING -> enterEmbeddedMode()
            VideoPlayerStatus.ERROR -> onNetworkError()
            else -> { }
        }
    }

    /**
     * Both idle and buffering reach here, so the same embedded progress view is shown while
     * nothing is playing.
     */
    private fun enterEmbeddedMode() {
        progressView.apply {
            setEmbedded(true)
            show(requireContext())
        }
    }

    private fun startPlayback() {
        with(progressView) { hide() }
    }

    private fun onNetworkError() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.velsavio_error_network)
            .setPositiveButton(R.string.ok, NetworkErrorDismissListener(this))
            .show()
    }

    /**
     * Uses a safe call on activity, so a click after the fragment has detached does nothing.
     */
    private class VideoErrorDismissListener(private val fragment: FullscreenVideoFragment) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            fragment.activity?.finish()
        }
    }

    private class NetworkErrorDismissListener(private val fragment: FullscreenVideoFragment) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            fragment.activity?.finish()
        }
    }

    companion object {

    }

}
