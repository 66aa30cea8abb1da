package io.velsavio.capture.service.sync

import android.app.job.JobParameters
import android.app.job.JobService
import dagger.android.AndroidInjection
import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.framework.logger.Logger
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.framework.scheduler.SchedulerProvider
import io.velsavio.capture.repository.entries.EntryRepository
import io.velsavio.capture.repository.session.SessionRepository
import javax.inject.Inject

/**
 * Fetches the messages when the job starts, as long as a user is authenticated.
 */
class SyncMessagesJobService : JobService() {

    @Inject
    lateinit var schedulerProvider: SchedulerProvider
    @Inject
    lateinit var messageRepository: EntryRepository
    @Inject
    lateinit var preferenceRepository: SessionRepository

    override fun onStartJob(job: JobParameters): Boolean {

        AndroidInjection.inject(this)

        Logger2.debug { "onStartJob ${job.extras!!.get("int")}" }

        // With no logged-in user nothing is fetched; returning false ends the job at once, so
        // jobFinished is never called.
        if (!preferenceRepository.isLoggedIn()) {

            Logger2.debug { "There is no authenticated user, I'll not go further" }
            return false
        }

        // An error asks for a retry through jobFinished(job, true); success ends the job without
        // one.
        messageRepository.fetchAll()
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                        onSuccess = {
                            Logger2.debug { "onStartJob()" }
                            jobFinished(job, false)
                        },
                        onError = {
                            Logger2.error(throwable = it) { "onStartJob()" }
                            jobFinished(job, true)
                        }
                )

        // True keeps the job active until one of the callbacks calls jobFinished.
        return true
    }

    override fun onStopJob(job: JobParameters): Boolean {
        Logger2.debug { "onStopJob ${job.extras!!.get("int")}" }
        // A job stopped by the system is not rescheduled.
        return false
    }

    companion object {
        private val instance = { "newInstance" }
        private val cancelling = { "Cancelling..." }
    }
}
