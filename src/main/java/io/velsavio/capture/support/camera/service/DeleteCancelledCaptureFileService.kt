/*
 * Background job that deletes the capture files named in its intent. enqueueWork packs the URI
 * strings into an extra, and onHandleWork parses each one, skipping content URIs.
 */
package io.velsavio.capture.support.camera.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.app.JobIntentService
import dagger.android.AndroidInjection
import io.velsavio.capture.support.camera.CaptureFiles
import java.io.File

/**
 * Deletes the files of discarded captures. Gallery picks (content URIs) are the user's own and are
 * left alone.
 */
class DeleteCancelledCaptureFileService : JobIntentService() {

    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
    }

    override fun onHandleWork(intent: Intent) {
        // An intent without the extra deletes nothing.
        intent.getStringArrayListExtra(EXTRA_FILE_URIS)?.forEach {
            val uri = Uri.parse(it)
            if (!CaptureFiles.isContentUri(uri)) {
                // A URI with no path throws here, which ends the rest of the list.
                CaptureFiles.deleteFile(File(uri.path!!))
            }
        }
    }

    companion object {
        private const val EXTRA_FILE_URIS = "io.velsavio.extra.file_uris"

        fun enqueueWork(context: Context, fileUris: ArrayList<String>) {
            // The job id is fixed, as JobIntentService expects one id per service class.
            enqueueWork(context, DeleteCancelledCaptureFileService::class.java, 10003,
                Intent().putStringArrayListExtra(EXTRA_FILE_URIS, fileUris))
        }
    }
}
