/*
 * Builds an EmailInputPresenter on each get() from an authentication repository, a preference
 * store, the signup input validator and the TwoStepsScreen, then sets its scheduler provider. The
 * validator type comes from the signup package, so changes to SignUpInputValidator affect this
 * flow as well.
 */
package io.velsavio.capture.feature.authentication.twosteps;

import dagger.internal.Factory;
import io.velsavio.capture.feature.authentication.signup.SignUpInputValidator;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.repository.authentication.AuthenticationRepository;
import io.velsavio.capture.repository.preferences.PreferenceStore;
import javax.inject.Provider;

public final class TwoStepsFeatureFactory implements Factory {

  private final Provider<AuthenticationRepository> authenticationRepository;
  private final Provider<PreferenceStore> preferenceStore;
  private final Provider<SignUpInputValidator> inputValidator;
  private final Provider<TwoStepsScreen> screen;
  private final Provider<SchedulerProvider> schedulerProvider;


  public TwoStepsFeatureFactory(final Provider<AuthenticationRepository> authenticationRepository, final Provider<PreferenceStore> preferenceStore, final Provider<SignUpInputValidator> inputValidator, final Provider<TwoStepsScreen> screen, final Provider<SchedulerProvider> schedulerProvider) {
    this.authenticationRepository = authenticationRepository;
    this.preferenceStore = preferenceStore;
    this.inputValidator = inputValidator;
    this.screen = screen;
    this.schedulerProvider = schedulerProvider;
  }


  @Override
  public final Object get() {
    // The constructor order here is repository, preferences, validator, screen. The screen comes
    // last, unlike the signup factory, which passes it first.
    final BasePresenter<TwoStepsScreen> presenter = new EmailInputPresenter(this.authenticationRepository.get(), this.preferenceStore.get(), this.inputValidator.get(), this.screen.get());
    // The scheduler provider is set only after construction.
    presenter.setSchedulerProvider(this.schedulerProvider.get());
    return presenter;
  }
}
