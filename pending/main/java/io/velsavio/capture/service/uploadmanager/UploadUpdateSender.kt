package io.velsavio.capture.service.uploadmanager

import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.network.support.ProgressListener
import kotlinx.coroutines.channels.SendChannel

/**
 * Reports upload progress for one session item by pushing Running states into the update channel.
 */
class UploadUpdateSender(private val sessionId: Int, private val itemId: Int,
                         private val updateChannel: SendChannel<in UploadState>) : ProgressListener {

    override fun onProgress(bytesSent: Long, bytesTotal: Long) {
        val newState = UploadState.Running(sessionId, itemId, bytesSent, bytesTotal)
        // trySend never suspends the progress callback; when the channel cannot take the state, this
        // update is dropped.
        updateChannel.trySend(newState)
        Logger2.debug { "update $newState" }
    }

}
