/*
 * Runs uploads as a scheduled job and turns each upload state into a user notification. onCreate
 * must inject the upload manager and notifier before the scheduler calls onStartJob. onStartJob
 * starts a coroutine that reads states from the manager's progress channel and passes each one, on
 * the UI context, to handleEvent. handleEvent updates notifications and ends the job through
 * jobFinished. The reading coroutine is replaced on each start and cancelled in onDestroy.
 */
package io.velsavio.capture.service.uploadmanager.service

import android.app.job.JobParameters
import android.app.job.JobService
import com.velsavio.ubs.R
import dagger.android.AndroidInjection
import io.velsavio.capture.business.BusinessDispatchers
import io.velsavio.capture.business.model.AppNotification.ProgressNotification
import io.velsavio.capture.business.model.AppNotification.UploadClipNotification
import io.velsavio.capture.framework.android.Notifier
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.service.uploadmanager.UploadManager
import io.velsavio.capture.service.uploadmanager.UploadState
import io.velsavio.capture.service.uploadmanager.uploadContext
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UploadManagerService : JobService() {

    @Inject
    lateinit var uploadManager : UploadManager

    @Inject
    lateinit var notificationManager : Notifier

    /**
     * Built here rather than injected. It only supplies the UI context that states are handled on.
     */
    private val contextHolder : BusinessDispatchers = BusinessDispatchers()

    /**
     * Holds the channel-reading coroutine so a new start or onDestroy can cancel it.
     */
    private var progressJob: Job? = null

    companion object {
        /**
         * Called only from the UI context by the loop in onStartJob. The service is passed in
         * because the companion has no instance of its own.
         */
        fun handleEvent(service : UploadManagerService, state : UploadState, parameters: JobParameters) {
            when (state) {
                is UploadState.Running -> {
                    service.notificationManager.show(
                            ProgressNotification(
                                    service.getString(R.string.velsavio_app_name) ,
                                    service.getString(R.string.upload_manager_progress_body, state.uploadIndex + 1, state.uploadTotal) ,
                                    when (state.bytesSent) {
                                        // Nothing sent gives -1 rather than a percentage.
                                        // Multiplying before dividing keeps the integer result
                                        // exact: 512 of 2048 bytes gives 51200 / 2048 = 25,
                                        // whereas 512 / 2048 * 100 would give 0.
                                        0L -> -1
                                        else -> (state.bytesSent * 100 / state.bytesTotal).toInt()
                                    }
                            )
                    )
                }
                is UploadState.Idle -> {
                    service.notificationManager.notificationManagerCompat.cancel(9)

                    service.jobFinished(parameters, false)
                }
                is UploadState.Paused -> {

                    service.notificationManager.show(
                            UploadClipNotification(
                                    service.getString(R.string.velsavio_app_name),
                                    service.getString(R.string.upload_manager_done_body)
                            )
                    )

                    // Ends the job without asking for a reschedule.
                    service.jobFinished(parameters, false)
                }
                is UploadState.Finished -> {
                    service.notificationManager.show(
                            UploadClipNotification(
                                    service.getString(R.string.velsavio_app_name) ,
                                    service.getString(R.string.upload_manager_error_body)
                            )
                    )

                    // ask the scheduler to retry the job
                    service.jobFinished(parameters, true)
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        // The lateinit fields throw if read before this injection runs.
        AndroidInjection.inject(this)
    }

    /**
     * Returning true keeps the job open; it ends only when handleEvent calls jobFinished.
     */
    override fun onStartJob(job: JobParameters): Boolean {
        Logger2.logInfo { "Upload manager job started" }

        // One follower of the progress at a time, reporting to this job's parameters.
        progressJob?.cancel()
        // GlobalScope is not tied to the service, hence the cancels. It is launched before start()
        // so the loop is already reading.
        progressJob = GlobalScope.launch(uploadContext) {
            for (state in uploadManager.progressChannel) {
                // withContext suspends until handleEvent returns, so states are handled on the UI context
                // one at a time, in channel order.
                withContext(contextHolder.uiContext) { handleEvent(this@UploadManagerService, state, job) }
            }
        }

        uploadManager.start()

        return true
    }

    /**
     * Returning true asks the scheduler to reschedule the stopped job.
     */
    override fun onStopJob(job: JobParameters): Boolean {
        Logger2.logInfo { "Stopping upload manager" }

        uploadManager.stop()

        return true
    }

    override fun onDestroy() {
        progressJob?.cancel()
        super.onDestroy()
    }

}

/**
 * A function object that always returns the same fixed text.
 */
object CancellingMessage: () -> Any {
    override fun invoke(): Any {
        return "Cancelling..."
    }

}
