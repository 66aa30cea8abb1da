/*
 * Downloads a file with the system DownloadManager once storage write permission is granted,
 * asking for it through Dexter when needed. onResult only starts the permission check. The request
 * is built and queued later in the grant callback, and a denial queues nothing.
 */
package io.velsavio.capture.framework.download

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.single.BasePermissionListener
import io.velsavio.capture.business.Callback

class FileDownloader(
    private val downloadManager: DownloadManager,
    private val activity: Activity
) : Callback {

    override fun onResult(title: String, url: String) {
        Dexter.withActivity(activity)
            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(object : BasePermissionListener() {

                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    super.onPermissionGranted(response)

                    val parsedUri = Uri.parse(url)

                    // Names the saved file after the URL's last path segment, which is null for a
                    // URL with no path.
                    val filename = parsedUri.lastPathSegment
                    val request = DownloadManager.Request(parsedUri)
                    request.setTitle(title)
                    request.allowScanningByMediaScanner()
                    request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        filename
                    )
                    // The system shows a notification while the download runs and keeps it after
                    // completion.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

                    downloadManager.enqueue(request)
                }
            }).check()
    }

}
