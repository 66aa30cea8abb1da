/*
 * Factory that builds a new LoginFormPresenter on each get(), passing the LoginView and then the
 * LoginUseCase to its constructor, and afterwards setting the SchedulerProvider.
 */
package io.velsavio.capture.feature.authentication.login;

import dagger.internal.Factory;
import io.velsavio.capture.business.usecase.LoginUseCase;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginFormPresenter> {
  private final Provider<LoginView> viewProvider;

  private final Provider<LoginUseCase> usecaseProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public LoginPresenter_Factory(
      Provider<LoginView> viewProvider,
      Provider<LoginUseCase> usecaseProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.viewProvider = viewProvider;
    this.usecaseProvider = usecaseProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public LoginFormPresenter get() {
    LoginFormPresenter instance =
        new LoginFormPresenter(viewProvider.get(), usecaseProvider.get());
    // Set after construction, so the presenter has no scheduler while its constructor runs; each
    // get() asks the scheduler provider again.
    instance.setSchedulerProvider(schedulerProvider.get());
    return instance;
  }
}
