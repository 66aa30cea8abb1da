/*
 * Dagger factory that builds a new SyncJobScheduler each time get is called, from the platform
 * JobScheduler, the preference store and an Android Context.
 */
package io.velsavio.capture.service.sync;

import android.app.job.JobScheduler;
import android.content.Context;

import io.velsavio.capture.repository.preferences.PreferenceStore;

public final class SyncJobFactory implements dagger.internal.Factory {

	private final javax.inject.Provider<JobScheduler> jobSchedulerProvider;
	/**
	 * Supplies the PreferenceStore, which is passed as the scheduler's second argument.
	 */
	private final javax.inject.Provider<PreferenceStore> repositoryProvider;
	private final javax.inject.Provider<Context> contextProvider;

	public SyncJobFactory(javax.inject.Provider<JobScheduler> jobSchedulerProvider,
						  javax.inject.Provider<PreferenceStore> repositoryProvider,
						  javax.inject.Provider<Context> contextProvider) {
		this.jobSchedulerProvider = jobSchedulerProvider;
		this.repositoryProvider = repositoryProvider;
		this.contextProvider = contextProvider;
	}

	@Override
	public final Object get() {
		// The providers are read on each call, in constructor order.
		return new SyncJobScheduler(jobSchedulerProvider.get(), repositoryProvider.get(), contextProvider.get());
	}
}
