package io.velsavio.capture.service.sync;

import android.app.job.JobScheduler;
import android.content.Context;

import io.velsavio.capture.repository.preferences.PreferenceStore;

public final class SyncJobFactory implements dagger.a.b {

	private final javax.a.a_2<JobScheduler> jobSchedulerProvider;
	private final javax.a.a_2<PreferenceStore> repositoryProvider;
	private final javax.a.a_2<Context> contextProvider;

	public SyncJobFactory(javax.a.a_2<JobScheduler> jobSchedulerProvider,
						  javax.a.a_2<PreferenceStore> repositoryProvider,
						  javax.a.a_2<Context> contextProvider) {
		this.jobSchedulerProvider = jobSchedulerProvider;
		this.repositoryProvider = repositoryProvider;
		this.contextProvider = contextProvider;
	}

	@Override
	public final Object a() {
		// Every call builds a new SyncJobScheduler, with arguments in the order job scheduler,
		// preference store, context.
		return new SyncJobScheduler(jobSchedulerProvider.a(), repositoryProvider.a(), contextProvider.a());
	}
}
