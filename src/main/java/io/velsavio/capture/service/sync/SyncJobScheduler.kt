/*
 * Holds the platform JobScheduler so that callers can cancel background jobs.
 */
package io.velsavio.capture.service.sync

import android.app.job.JobScheduler
import android.content.Context
import io.velsavio.capture.framework.logger.Logger
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.repository.preferences.PreferenceStore

class SyncJobScheduler constructor(
        val jobScheduler: JobScheduler,
        val uploadSettings: PreferenceStore,
        val context: Context) {

    fun cancel() {

        Logger2.debug { "Cancelling sync jobs" }
        // cancelAll drops every job scheduled by this app, not only the two sync services.
        jobScheduler.cancelAll()
    }
}
