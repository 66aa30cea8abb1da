/*
 * Factory that builds a new ResetPasswordPresenter on each get() from a sign-in-with-preferences
 * use case, an input validator and a ForgotPasswordPresenter acting as its view, in that
 * constructor order, and then sets its scheduler.
 */
package io.velsavio.capture.feature.authentication.forgotpassword;

import dagger.internal.Factory;
import io.velsavio.capture.business.usecase.SignInWithPreferencesUseCase;
import io.velsavio.capture.feature.authentication.signup.SignUpInputValidator;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;

import javax.inject.Provider;

public final class ForgotPasswordPresenter_Factory implements Factory<ResetPasswordPresenter> {
  private final Provider<SignInWithPreferencesUseCase> usecaseProvider;

  /**
   * Named for a sign-up presenter but yields the SignUpInputValidator, the second constructor
   * argument.
   */
  private final Provider<SignUpInputValidator> signupPresenterProvider;

  private final Provider<ForgotPasswordPresenter> viewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public ForgotPasswordPresenter_Factory(
      Provider<SignInWithPreferencesUseCase> usecaseProvider,
      Provider<SignUpInputValidator> signupPresenterProvider,
      Provider<ForgotPasswordPresenter> viewProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.usecaseProvider = usecaseProvider;
    this.signupPresenterProvider = signupPresenterProvider;
    this.viewProvider = viewProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ResetPasswordPresenter get() {
    ResetPasswordPresenter instance =
        new ResetPasswordPresenter(
            usecaseProvider.get(), signupPresenterProvider.get(), viewProvider.get());
    // The scheduler arrives through a setter after construction, so it is absent while the
    // constructor runs; each get() asks its provider again.
    instance.setSchedulerProvider(schedulerProvider.get());
    return instance;
  }
}
