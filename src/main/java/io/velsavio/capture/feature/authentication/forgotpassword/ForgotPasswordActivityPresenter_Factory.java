/*
 * Dagger-style factory for EmailRecoveryPresenter; the ForgotPasswordActivityPresenter type here
 * is the view it injects. get() passes four provider values to the constructor in the order
 * authentication repository, preference store, input validator, view, and then sets the scheduler
 * through a setter. The providers are asked again on every call.
 */
package io.velsavio.capture.feature.authentication.forgotpassword;

import dagger.internal.Factory;
import io.velsavio.capture.feature.authentication.signup.SignUpInputValidator;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.repository.authentication.AuthenticationRepository;
import io.velsavio.capture.repository.preferences.PreferenceStore;

import javax.inject.Provider;

/**
 * Builds a new EmailRecoveryPresenter on each get().
 */
public final class ForgotPasswordActivityPresenter_Factory
    implements Factory<EmailRecoveryPresenter> {
  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  /**
   * Named for a user repository but yields the PreferenceStore, the second constructor argument.
   */
  private final Provider<PreferenceStore> userRepositoryProvider;

  /**
   * Named for a sign-up presenter but yields the SignUpInputValidator, passed third.
   */
  private final Provider<SignUpInputValidator> signupPresenterProvider;

  /**
   * Yields the ForgotPasswordActivityPresenter that the new presenter uses as its view, passed
   * last.
   */
  private final Provider<ForgotPasswordActivityPresenter> viewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public ForgotPasswordActivityPresenter_Factory(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<PreferenceStore> userRepositoryProvider,
      Provider<SignUpInputValidator> signupPresenterProvider,
      Provider<ForgotPasswordActivityPresenter> viewProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.signupPresenterProvider = signupPresenterProvider;
    this.viewProvider = viewProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public EmailRecoveryPresenter get() {
    EmailRecoveryPresenter instance =
        new EmailRecoveryPresenter(
            authenticationRepositoryProvider.get(),
            userRepositoryProvider.get(),
            signupPresenterProvider.get(),
            viewProvider.get());
    // Set only after construction, so the presenter has no scheduler while its constructor runs.
    instance.setSchedulerProvider(schedulerProvider.get());
    return instance;
  }
}
