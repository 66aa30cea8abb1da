/*
 * Builds a new SignupPresenter on each get() call. It pulls the screen, metadata repository, input
 * validator, sign-in use case and auth preferences from its providers, then gives the presenter a
 * scheduler provider before returning it as a plain Object.
 */
package io.velsavio.capture.feature.authentication.signup;

import dagger.internal.Factory;
import io.velsavio.capture.business.usecase.AuthPreferences;
import io.velsavio.capture.business.usecase.SignInUseCase;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.repository.metadata.MetadataRepository;
import javax.inject.Provider;

public final class SignupFeatureFactory implements Factory {

  private final Provider<SignupScreen> screen;
  private final Provider<MetadataRepository> metadataRepository;
  private final Provider<SignUpInputValidator> inputValidator;
  private final Provider<SignInUseCase> signInUseCase;
  private final Provider<AuthPreferences> authPreferences;
  private final Provider<SchedulerProvider> schedulerProvider;


  public SignupFeatureFactory(final Provider<SignupScreen> screen, final Provider<MetadataRepository> metadataRepository, final Provider<SignUpInputValidator> inputValidator, final Provider<SignInUseCase> signInUseCase, final Provider<AuthPreferences> authPreferences, final Provider<SchedulerProvider> schedulerProvider) {
    this.screen = screen;
    this.metadataRepository = metadataRepository;
    this.inputValidator = inputValidator;
    this.signInUseCase = signInUseCase;
    this.authPreferences = authPreferences;
    this.schedulerProvider = schedulerProvider;
  }


  @Override
  public final Object get() {
    // Every provider is resolved again on each call, so presenters share collaborators only if
    // those providers return the same instance. The argument order must match the SignupPresenter
    // constructor.
    final BasePresenter<SignupScreen> presenter = new SignupPresenter(this.screen.get(), this.metadataRepository.get(), this.inputValidator.get(), this.signInUseCase.get(), this.authPreferences.get());
    // The scheduler provider is not passed to the constructor; this factory sets it only after
    // construction.
    presenter.setSchedulerProvider(this.schedulerProvider.get());
    return presenter;
  }
}
