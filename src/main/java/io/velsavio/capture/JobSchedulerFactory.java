/*
 * Looks up the platform job scheduling service from the provided Context and returns it typed as
 * JobScheduler.
 */
package io.velsavio.capture;

import android.app.job.JobScheduler;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JobSchedulerFactory implements Factory<JobScheduler> {
  private final Provider<Context> contextProvider;

  public JobSchedulerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final JobScheduler get() {
    // The service is looked up by its string name on each call; a null lookup throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        (JobScheduler) contextProvider.get().getSystemService("jobscheduler"), "Cannot return null from a non-@Nullable @Provides method");
  }
}
