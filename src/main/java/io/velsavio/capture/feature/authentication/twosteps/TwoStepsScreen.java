package io.velsavio.capture.feature.authentication.twosteps;

import io.reactivex.Observable;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

/**
 * Contract of the email entry screen, typed on EmailInputPresenter.
 */
public interface TwoStepsScreen extends FeaturePresenter<EmailInputPresenter> {

  void showLoading();

  //----------------------------------------------------------------------------------------------
  // Form
  //----------------------------------------------------------------------------------------------

  Observable<String> emailChanges();

  /**
   * Error states for the email field, with clearEmailError as the reset.
   */
  void showEmailRequired();

  void showEmailInvalid();

  void clearEmailError();

  void showEmailNotFound();
}
