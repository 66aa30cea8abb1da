package io.velsavio.capture.business.analytics.tree

import android.app.job.JobInfo
import android.content.ComponentName
import android.util.Log
import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.AnalyticsEvent
import io.velsavio.capture.business.analytics.AnalyticsListener
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.repository.analytics.AnalyticsRepository
import io.velsavio.capture.service.sync.SyncAnalyticsJobService
import io.velsavio.capture.service.sync.SyncJobScheduler
import java.util.concurrent.TimeUnit

class SyncScheduleTree(
    private val analyticRepository: AnalyticsRepository,
    private val syncDataManager: SyncJobScheduler
) : AnalyticsListener {

    override fun onEvent(event: AnalyticsEvent) {
        when(event){
            is ActionEvent -> {
                try {
                    // The job is scheduled in onComplete, so it is registered only after the
                    // repository has stored the event. A pending job 11 is left alone: scheduling
                    // it again would replace it and restart its period. The event is stored off the
                    // main thread, where Room refuses to run. A failed store arrives after the try
                    // has returned, so onError logs it as the catch would.
                    analyticRepository.track(event).applySchedulers().subscribeBy(onError = { Log.e("EventTreeVelsaVio", "", it) }, onComplete = {
                        if (syncDataManager.jobScheduler.allPendingJobs.any { it.id == 11 }) return@subscribeBy
                        val context = syncDataManager.context
                        Logger2.log { "Scheduling analytics sync job" }
                        // Persisted periodic job for the analytics sync service, run on any network
                        val info = JobInfo.Builder(11, ComponentName(context, SyncAnalyticsJobService::class.java))
                            .setPersisted(true)
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                            .setPeriodic(TimeUnit.MINUTES.toMillis(1L))
                            .build()
                        syncDataManager.jobScheduler.schedule(info)
                    })
                } catch (e: Exception){
                    Log.e("EventTreeVelsaVio", "", e)
                }
            }
        }
    }
}
