/*
 * Runs the stored-analytics flush as a platform background job. Each start injects the
 * dependencies and subscribes to the repository's flush. The job then reports the outcome itself
 * through jobFinished.
 */
package io.velsavio.capture.service.sync

import android.app.job.JobParameters
import android.app.job.JobService
import dagger.android.AndroidInjection
import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.framework.logger.Logger
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.framework.scheduler.SchedulerProvider
import io.velsavio.capture.repository.analytics.AnalyticsRepository
import javax.inject.Inject

/**
 * Flushes the stored analytics when the job starts.
 */
class SyncAnalyticsJobService : JobService() {

    @Inject
    lateinit var schedulerProvider: SchedulerProvider
    @Inject
    lateinit var analyticRepository: AnalyticsRepository

    override fun onStartJob(job: JobParameters): Boolean {

        // Must run before any injected field is read, since the lateinit properties are unset
        // until injection fills them.
        AndroidInjection.inject(this)

        Logger2.debug { "onStartJob ${job.extras!!.get("int")}" }

        // On error, jobFinished(job, true) asks the system to reschedule the job. On completion,
        // false ends it for good.
        analyticRepository.flush()
                .applySchedulers(null)
                .subscribeBy(
                        onError = { jobFinished(job, true) },
                        onComplete = { jobFinished(job, false) }
                )

        // Returning true tells the system that the work goes on asynchronously, so the job stays
        // active until jobFinished is called.
        return true
    }

    override fun onStopJob(job: JobParameters): Boolean {
        Logger2.debug { "onStopJob ${job.extras!!.get("int")}" }
        // Returning false means a job stopped early by the system is not rescheduled.
        return false
    }

    companion object {
        private val instance = { "newInstance" }
    }
}
