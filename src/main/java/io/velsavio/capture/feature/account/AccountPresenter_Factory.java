/*
 * Factory that builds a new AccountPresenterImpl on every get(), resolving the view and scheduler
 * providers only at that moment.
 */
package io.velsavio.capture.feature.account;

import dagger.internal.Factory;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;

import javax.inject.Provider;

public final class AccountPresenter_Factory implements Factory<AccountPresenterImpl> {
  private final Provider<AccountView> viewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public AccountPresenter_Factory(
      Provider<AccountView> viewProvider, Provider<SchedulerProvider> schedulerProvider) {
    this.viewProvider = viewProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AccountPresenterImpl get() {
    AccountPresenterImpl instance = new AccountPresenterImpl(viewProvider.get());
    // The scheduler goes in through a setter after construction, so the presenter has none while
    // its constructor runs.
    instance.setSchedulerProvider(schedulerProvider.get());
    return instance;
  }
}
