/*
 * Builds a CodeInputPresenter from a LoginUseCase and a TwoStepsView on each get(), then attaches
 * a scheduler provider.
 */
package io.velsavio.capture.feature.authentication.twosteps;

import dagger.internal.Factory;
import io.velsavio.capture.business.usecase.LoginUseCase;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import javax.inject.Provider;

public final class TwoStepsPresenterFactory implements Factory {

  private final Provider<LoginUseCase> loginUseCase;
  /**
   * Named screen but typed as TwoStepsView; this is the view the CodeInputPresenter is created
   * with.
   */
  private final Provider<TwoStepsView> screen;
  private final Provider<SchedulerProvider> schedulerProvider;


  public TwoStepsPresenterFactory(final Provider<LoginUseCase> loginUseCase, final Provider<TwoStepsView> screen, final Provider<SchedulerProvider> schedulerProvider) {
    this.loginUseCase = loginUseCase;
    this.screen = screen;
    this.schedulerProvider = schedulerProvider;
  }


  @Override
  public final Object get() {
    // A new presenter is made on each call, and nothing here caches it; the use case comes first
    // and the view second.
    final BasePresenter<TwoStepsView> presenter = new CodeInputPresenter(this.loginUseCase.get(), this.screen.get());
    presenter.setSchedulerProvider(this.schedulerProvider.get());
    return presenter;
  }
}
