/*
 * Creates a WelcomeScreenPresenter on each get() from the welcome screen, metadata repository,
 * login use case and session repository. It then hands the presenter a scheduler provider and
 * returns it as a plain Object.
 */
package io.velsavio.capture.feature.authentication.welcome;

import dagger.internal.Factory;
import io.velsavio.capture.business.usecase.LoginUseCase;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.repository.metadata.MetadataRepository;
import io.velsavio.capture.repository.session.SessionRepository;
import javax.inject.Provider;

public final class WelcomePresenterFactory implements Factory {

  /**
   * These five providers are the only state; the factory holds no presenter between calls.
   */
  private final Provider<WelcomeScreen> screen;
  private final Provider<MetadataRepository> metadataRepository;
  private final Provider<LoginUseCase> loginUseCase;
  private final Provider<SessionRepository> sessionRepository;
  /**
   * Resolved on every get(), like the other providers, and used only after the presenter exists.
   */
  private final Provider<SchedulerProvider> schedulerProvider;


  public WelcomePresenterFactory(final Provider<WelcomeScreen> screen, final Provider<MetadataRepository> metadataRepository, final Provider<LoginUseCase> loginUseCase, final Provider<SessionRepository> sessionRepository, final Provider<SchedulerProvider> schedulerProvider) {
    this.screen = screen;
    this.metadataRepository = metadataRepository;
    this.loginUseCase = loginUseCase;
    this.sessionRepository = sessionRepository;
    this.schedulerProvider = schedulerProvider;
  }


  @Override
  public final Object get() {
    // The class built is WelcomeScreenPresenter, not WelcomePresenter. Argument order is screen,
    // metadata, login use case, session.
    final BasePresenter<WelcomeScreen> presenter = new WelcomeScreenPresenter(this.screen.get(), this.metadataRepository.get(), this.loginUseCase.get(), this.sessionRepository.get());
    // The presenter has no scheduler provider until this line runs, but callers of get() always
    // receive it already set.
    presenter.setSchedulerProvider(this.schedulerProvider.get());
    return presenter;
  }
}
