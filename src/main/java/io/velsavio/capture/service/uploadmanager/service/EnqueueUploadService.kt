/*
 * A background job that takes the captures passed in the intent and queues them for upload, then
 * schedules the job that sends them. onHandleWork blocks until the shot of the first capture is
 * loaded, then hands every capture and that one shot to enqueueToUploadManager. For each capture,
 * Mapper first copies external content-URI media into a local capture file (copyToLocalFile then
 * writeLocalCopy), then calls UploadManager.enqueue. Only after every enqueue completes does it
 * schedule UploadManagerService, with the network type taken from the upload settings.
 */
package io.velsavio.capture.service.uploadmanager.service

import android.app.job.JobInfo
import android.content.ComponentName
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.support.v4.app.JobIntentService
import dagger.android.AndroidInjection
import io.reactivex.Completable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.blockingSubscribeBy
import io.reactivex.rxkotlin.toObservable
import io.velsavio.capture.business.model.ProjectShotItem
import io.velsavio.capture.feature.camera.model.CaptureModel
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.repository.project.ProjectRepository
import io.velsavio.capture.service.sync.SyncJobScheduler
import io.velsavio.capture.service.uploadmanager.UploadManager
import io.velsavio.capture.support.camera.CaptureFiles
import javax.inject.Inject

class EnqueueUploadService : JobIntentService() {

    @Inject lateinit var projectRepository: ProjectRepository
    @Inject lateinit var uploadManager: UploadManager
    @Inject lateinit var syncDataManager: SyncJobScheduler

    override fun onCreate() {
        super.onCreate()
        // The injected lateinit fields are filled here, so onHandleWork must not run before
        // onCreate.
        AndroidInjection.inject(this)
    }

    override fun onHandleWork(work: Intent) {
        // The !! throws when the intent carries no capture list under EXTRA_CAPTURE_MODEL.
        val captureModels = work.getParcelableArrayListExtra<CaptureModel>(EXTRA_CAPTURE_MODEL)!!
        // Only the first capture's shot is fetched and used for every capture; an empty list makes
        // first() throw. A failed lookup is logged by ErrorLogger and enqueues nothing.
        projectRepository.getShotById(captureModels.first().shotId)
                .doOnError(ErrorLogger)
                .toObservable().blockingSubscribeBy(
                        onError = {},
                        onNext = { shot -> enqueueToUploadManager(captureModels, shot) }
                )
    }

    /**
     * Reads the display name from the content provider and keeps only the text after its last dot:
     * "clip.mp4" gives "mp4", and a name with no dot (lastIndexOf returns -1) is passed on whole.
     */
    private fun copyToLocalFile(uri: Uri): Uri {
        val contentResolver = this@EnqueueUploadService.applicationContext
                .contentResolver
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(uri, null, null, null, null)!!
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            cursor.moveToFirst()
            val name = cursor.getString(nameIndex)
            val filename = name.substring(name.lastIndexOf('.') + 1)

            return writeLocalCopy(uri, filename)
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
    }

    /**
     * Creates a new capture file and streams the content into it, then returns the capture URI of
     * its absolute path.
     */
    private fun writeLocalCopy(uri: Uri, filename: String): Uri {
        val localFile = CaptureFiles.newCaptureFile(applicationContext, filename)

        val inputStream = applicationContext.contentResolver.openInputStream(uri)!!
        val os = localFile.outputStream()
        try {
            inputStream.use { inputStream -> inputStream.copyTo(os) }
        } finally {
            os.flush()
            os.close()
        }
        return CaptureFiles.toCaptureUri(localFile.absolutePath)
    }

    /**
     * apply runs as flatMapCompletable receives each capture, so any local copy happens then, on
     * the calling thread, before the returned Completable is subscribed.
     */
    private inner class Mapper(private val shot: ProjectShotItem) : Function<CaptureModel, Completable> {
        override fun apply(captureModel: CaptureModel): Completable {
            var mediaUri = captureModel.mediaUri!!

            if (CaptureFiles.isContentUri(mediaUri)) {
                Logger2.debug { "Create local copy of external content [contentUri=$mediaUri]" }
                mediaUri = copyToLocalFile(mediaUri)
            }
            Logger2.debug { "Enqueuing media for upload [mediaUri=$mediaUri]" }

            return uploadManager.enqueue(
                    mediaUri,
                    shot,
                    captureModel.shotNumber,
                    captureModel.caption
            )
        }
    }

    /**
     * flatMapCompletable completes only after every enqueue Completable completes; the first error
     * goes to onError and the upload job is not scheduled.
     */
    private fun enqueueToUploadManager(captures: List<CaptureModel>, shot: ProjectShotItem) {
        captures.toObservable()
                .flatMapCompletable(Mapper(shot))
                .toObservable<Unit>().blockingSubscribeBy(
                        onError = { throwable ->
                            Logger2.error(throwable = throwable) { "Error enqueuing the upload" }
                        },
                        onComplete = {
                            Logger2.debug { "Upload enqueued successfully" }
                            val networkType = if (syncDataManager.uploadSettings.isMobileDataEnabled())
                                JobInfo.NETWORK_TYPE_ANY else JobInfo.NETWORK_TYPE_UNMETERED
                            // 9 is the job id of UploadManagerService
                            val jobInfo = JobInfo.Builder(9, ComponentName(syncDataManager.context, UploadManagerService::class.java))
                                    .setRequiredNetworkType(networkType)
                                    .setPersisted(true)
                                    .build()
                            syncDataManager.jobScheduler.schedule(jobInfo)
                        }
                )
    }

    /**
     * Used in doOnError, so a failed shot lookup is logged here once; the subscriber's empty
     * onError then drops it.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger2.error(throwable = t) { "Error enqueuing the upload" }
        }
    }

    companion object {
        const val EXTRA_CAPTURE_MODEL = "io.velsavio.extra.capture_model"
    }
}
