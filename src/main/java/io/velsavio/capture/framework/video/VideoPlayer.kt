/*
 * Plays a video from a URL string in the given PlayerView, creating its ExoPlayer lazily. Callers
 * set url, and optionally loopingEnabled, useController and statusListener, before calling
 * prepare. prepare attaches two listeners, then builds a media source, choosing the data source
 * from the URI's scheme or extension and wrapping it in a looping source when asked. release saves
 * the position and frees the player, so the next prepare builds a new player and seeks back to
 * that position.
 */
package io.velsavio.capture.framework.video

import android.content.Context
import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.ContentDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlaybackException
import io.velsavio.capture.support.camera.CaptureFiles
import java.io.File

class VideoPlayer(private val context: Context, private val playerView: PlayerView) {

    /**
     * Null until prepare creates it and again after release; prepare reuses a player that already
     * exists.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Position in milliseconds, saved by release and passed to seekTo on the next prepare; it
     * starts at 0, so the first prepare plays from the beginning.
     */
    private var playbackPosition: Long = 0

    /**
     * Shared by the adaptive track selection in prepare and the fallback data source factory in
     * buildMediaSource.
     */
    private val bandwidthMeter = com.google.android.exoplayer2.upstream.DefaultBandwidthMeter()
    private var mainHandler = Handler()

    /**
     * Must be set before prepare, because reading an unset lateinit property throws.
     */
    lateinit var url: String
    /**
     * Read only inside prepare, so a change takes effect on the next prepare call.
     */
    var loopingEnabled: Boolean = false
    /**
     * Applied to the view only when playback first reaches the ready state, through
     * onReadyListener.
     */
    var useController: Boolean = true
    var statusListener: ((VideoPlayerStatus) -> Unit)? = null

    // Once the player reaches state 3, applies the controller setting and stops listening
    private val onReadyListener: (SimpleExoPlayer) -> Unit = {
        it.addListener(object : PlayerEventListener() {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    3 -> {
                        playerView.useController = useController
                        playerView.showController()
                        // Removing itself means later ready states, for example after buffering,
                        // do not show the controller again.
                        it.removeListener(this)
                    }
                }
            }
        })
    }

    /**
     * Stays attached for the player's lifetime and maps state values 1, 2 and 3 to statuses; any
     * other state value reports nothing.
     */
    private val onStatusListener: (SimpleExoPlayer) -> Unit = {
        it.addListener(object : PlayerEventListener() {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    1 -> {
                        statusListener?.invoke(VideoPlayerStatus.IDLE)
                    }
                    2 -> {
                        statusListener?.invoke(VideoPlayerStatus.BUFFERING)
                    }
                    3 -> {
                        statusListener?.invoke(VideoPlayerStatus.READY)
                    }
                }
            }

            // Every playback error is reported as ERROR, and the exception itself is not passed
            // on.
            override fun onPlayerError(error: ExoPlaybackException) {
                statusListener?.invoke(VideoPlayerStatus.ERROR)
            }
        })
    }

    fun prepare() {
        if (player == null) {
            val trackSelectionFactory = com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory(bandwidthMeter)
            val trackSelector = com.google.android.exoplayer2.trackselection.DefaultTrackSelector(trackSelectionFactory)
            player = com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(DefaultRenderersFactory(context), trackSelector, DefaultLoadControl())
        }
        playerView.player = player
        // The controller stays hidden while loading, and onReadyListener turns it back on once the
        // player is ready.
        playerView.useController = false

        // Both listeners are added before the media source is prepared, so they see the first
        // state changes.
        onReadyListener.invoke(player!!)
        onStatusListener.invoke(player!!)

        player?.setPlayWhenReady(true)
        // For example, if release saved 12000, the next prepare seeks window 0 to 12000 ms.
        player?.seekTo(0, playbackPosition)

        // Wrapping the source in LoopingMediaSource makes the single source repeat.
        val mediaSource = if (loopingEnabled) {
            LoopingMediaSource(buildMediaSource(url))
        } else {
            buildMediaSource(url)
        }
        player?.prepare(mediaSource, true, false)
    }

    fun release() {
        // The position falls back to 0 when there is no player to read it from.
        playbackPosition = player?.currentPosition ?: 0
        player?.release()
        player = null
    }

    private fun buildMediaSource(url: String): MediaSource {
        val uri = Uri.parse(url)
        return when {
            // capture URIs are read from the file system as the files they name
            VideoUris.isCaptureUri(uri) -> {
                // The capture URI is not opened directly: the path from
                // CaptureFiles.getCapturePath is turned into a file URI.
                val factory = com.google.android.exoplayer2.upstream.DataSource.Factory { FileDataSource() }
                ExtractorMediaSource.Factory(factory)
                    .createMediaSource(Uri.fromFile(File(CaptureFiles.getCapturePath(uri))), mainHandler)
            }
            VideoUris.isContentUri(uri) -> {
                val factory = object : com.google.android.exoplayer2.upstream.DataSource.Factory {
                    override fun createDataSource(): com.google.android.exoplayer2.upstream.DataSource = ContentDataSource(context)
                }
                ExtractorMediaSource.Factory(factory)
                    .createMediaSource(uri, mainHandler)
            }
            VideoUris.isRawResourceUri(uri) -> {
                val dataSpec = com.google.android.exoplayer2.upstream.DataSpec(uri)
                val dataSource = RawResourceDataSource(context)
                // The data source is opened here, so its uri is set when it is passed to
                // createMediaSource, and the factory returns this same instance every time.
                dataSource.open(dataSpec)

                val factory = com.google.android.exoplayer2.upstream.DataSource.Factory { dataSource }
                ExtractorMediaSource.Factory(factory)
                    .createMediaSource(dataSource.uri, mainHandler)
            }
            VideoUris.isHlsUri(uri) -> {
                // HLS streams are loaded over HTTP with a fixed user agent string.
                val dataSourceFactory = com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory("ua")
                HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri, mainHandler)
            }
            else -> ExtractorMediaSource.Factory(com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(context, Util.getUserAgent(context, "SampleApp"), bandwidthMeter))
                .createMediaSource(uri, mainHandler)
        }
    }

    // No-op listener; subclasses override only the callbacks they need
    open inner class PlayerEventListener : Player.EventListener {

        /**
         * Final callbacks stay empty; subclasses can override only onPlayerStateChanged and onPlayerError.
         */
        final override fun onSeekProcessed() {}
        final override fun onLoadingChanged(isLoading: Boolean) {}
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}
        override fun onPlayerError(error: ExoPlaybackException) {}
        final override fun onRepeatModeChanged(repeatMode: Int) {}
        final override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
        final override fun onPositionDiscontinuity(reason: Int) {}
    }


}
