package io.velsavio.capture.framework.video

import android.content.Context
import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.ac
import com.google.android.exoplayer2.e
import com.google.android.exoplayer2.g
import com.google.android.exoplayer2.source.hls.j
import com.google.android.exoplayer2.source.i
import com.google.android.exoplayer2.source.k
import com.google.android.exoplayer2.source.m
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.ContentDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.w
import com.google.android.exoplayer2.v

class VideoPlayer(private val context: Context, private val playerView: PlayerView) {

    private var player: ac? = null
    /**
     * Saved by release() and restored by the next prepare(), so playback resumes where it stopped;
     * 0 on first use.
     */
    private var playbackPosition: Long = 0

    private val bandwidthMeter = com.google.android.exoplayer2.upstream.i()
    /**
     * Handler() binds to the Looper of the constructing thread, so VideoPlayer must be built on a
     * thread that has one.
     */
    private var mainHandler = Handler()

    lateinit var url: String
    var loopingEnabled: Boolean = false
    var useController: Boolean = true
    var statusListener: ((VideoPlayerStatus) -> Unit)? = null

    // Once the player reaches state 3, applies the controller setting and stops listening
    private val onReadyListener: (ac) -> Unit = {
        it.a(object : PlayerEventListener() {
            override fun a(playbackState: Int) {
                when (playbackState) {
                    3 -> {
                        playerView.useController = useController
                        playerView.a()
                        it.b(this)
                    }
                }
            }
        })
    }

    private val onStatusListener: (ac) -> Unit = {
        it.a(object : PlayerEventListener() {
            // States other than 1, 2 and 3 reach no statusListener call.
            override fun a(playbackState: Int) {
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

            override fun e() {
                statusListener?.invoke(VideoPlayerStatus.ERROR)
            }
        })
    }

    fun prepare() {
        // The player is built once and reused by later prepare() calls until release() clears it.
        if (player == null) {
            val trackSelectionFactory = com.google.android.exoplayer2.b.a_2.a_3(bandwidthMeter)
            val trackSelector = com.google.android.exoplayer2.b.c(trackSelectionFactory)
            player = com.google.android.exoplayer2.i.a(g(context), trackSelector, e())
        }
        playerView.player = player
        // Stays hidden until the ready listener applies useController.
        playerView.useController = false

        // A new pair of listeners is attached on every call, including when the player is reused.
        onReadyListener.invoke(player!!)
        onStatusListener.invoke(player!!)

        player?.a(true)
        player?.a(0, playbackPosition)

        // url is lateinit, so prepare() throws if it was never set.
        val mediaSource = if (loopingEnabled) {
            k(buildMediaSource(url))
        } else {
            buildMediaSource(url)
        }
        player?.a(mediaSource, true, false)
    }

    fun release() {
        // With no player, the saved position resets to 0.
        playbackPosition = player?.m() ?: 0
        player?.h()
        player = null
    }

    private fun buildMediaSource(url: String): m {
        val uri = Uri.parse(url)
        // Scheme checks run before the HLS check, so a capture, content or raw resource URI ending
        // in .m3u8 keeps its own branch.
        return when {
            // capture URIs are read from the file system under the file scheme
            VideoUris.isCaptureUri(uri) -> {
                val factory = com.google.android.exoplayer2.upstream.e.a_2 { FileDataSource() }
                i.a_2(factory)
                    .a(Uri.parse(url.replace("capture", "file")), mainHandler)
            }
            VideoUris.isContentUri(uri) -> {
                val factory = object : com.google.android.exoplayer2.upstream.e.a_2 {
                    override fun a(): com.google.android.exoplayer2.upstream.e = ContentDataSource(context)
                }
                i.a_2(factory)
                    .a(uri, mainHandler)
            }
            VideoUris.isRawResourceUri(uri) -> {
                val dataSpec = com.google.android.exoplayer2.upstream.g(uri)
                val dataSource = RawResourceDataSource(context)
                dataSource.a(dataSpec)

                // Every factory call returns this same dataSource instance.
                val factory = com.google.android.exoplayer2.upstream.e.a_2 { dataSource }
                i.a_2(factory)
                    .a(dataSource.b(), mainHandler)
            }
            VideoUris.isHlsUri(uri) -> {
                val dataSourceFactory = com.google.android.exoplayer2.upstream.m("ua")
                j.a_2(dataSourceFactory)
                    .a(uri, mainHandler)
            }
            else -> i.a_2(com.google.android.exoplayer2.upstream.k(context, w.a(context, "SampleApp"), bandwidthMeter))
                .a(uri, mainHandler)
        }
    }

    // No-op listener; subclasses override only the callbacks they need
    open inner class PlayerEventListener : v.b {

        /**
         * Final callbacks stay empty; subclasses can override only a(Int) and e().
         */
        final override fun f() {}
        final override fun b() {}
        override fun a(playbackState: Int) {}
        override fun e() {}
        final override fun d() {}
        final override fun c() {}
        final override fun a() {}
    }


}
