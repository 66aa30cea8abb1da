package io.velsavio.capture.feature.authentication.signup;

import io.reactivex.Observable;
import io.velsavio.capture.account.AuthData;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

/**
 * Contract the sign-up presenter drives, typed on SignupView.
 */
public interface SignupScreen extends FeaturePresenter<SignupView> {

  void showProgress();

  void hideProgress();

  void dismiss();

  void handleAuthResult(AuthData data);

  /**
   * Field change streams deliver CharSequence, while the get...Text methods below return String.
   */
  Observable<CharSequence> emailTextChanges();

  Observable<CharSequence> passwordTextChanges();

  Observable<CharSequence> confirmPasswordTextChanges();

  Observable<CharSequence> nameTextChanges();

  /**
   * Click streams are typed Object, so subscribers can rely only on the emission itself.
   */
  Observable<Object> signupClicks();

  Observable<Object> existingUserClicks();

  void showLoginScreen();

  void showTwoStepsLogin();

  void showEmailRequiredError();

  void showEmailInvalidError();

  void hideEmailError();

  void showPasswordRequiredError();

  void hidePasswordError();

  void showPasswordInvalidError();

  String getPasswordText();

  void hideConfirmPasswordError();

  void showNameRequiredError();

  void showNameInvalidError();

  void hideNameError();

  void showFormError();

  void showDuplicateEmailError();

  String getEmailText();

  String getNameText();

  String getConfirmText();
}
