package io.velsavio.capture.service.uploadmanager

import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.network.support.ProgressListener
import kotlinx.coroutines.channels.SendChannel

/**
 * Reports the progress of one upload (its index out of the total) by pushing Running states into
 * the update channel.
 */
class UploadUpdateSender(private val uploadIndex: Int, private val uploadTotal: Int,
                         private val updateChannel: SendChannel<in UploadState>) : ProgressListener {

    override fun onProgress(bytesSent: Long, bytesTotal: Long) {
        val newState = UploadState.Running(uploadIndex, uploadTotal, bytesSent, bytesTotal)
        // trySend never suspends the progress callback; when the channel cannot take the state, this
        // update is dropped.
        updateChannel.trySend(newState)
        Logger2.debug { "update $newState" }
    }

}
