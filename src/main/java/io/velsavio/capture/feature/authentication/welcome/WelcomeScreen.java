/*
 * Declares the welcome screen. It exposes Observables for Facebook login results and for login,
 * signup, terms and anonymous-login clicks, plus visibility toggles, background display calls and
 * navigation calls.
 */
package io.velsavio.capture.feature.authentication.welcome;

import io.reactivex.Observable;
import io.velsavio.capture.account.AuthData;
import io.velsavio.capture.business.Either;
import io.velsavio.capture.feature.authentication.facebook.FacebookAuthResult;
import io.velsavio.capture.feature.authentication.facebook.FacebookUserData;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

public interface WelcomeScreen extends FeaturePresenter<WelcomeView> {

  void handleAuthResult(AuthData authData);

  void setIntroScrollerVisible(boolean visible);

  void setAnonymousLoginVisible(final boolean visible);

  void showFacebookLogin();

  void setSignupVisible(boolean visible);

  /**
   * Each emission carries either a FacebookAuthResult or a FacebookUserData, so subscribers must
   * handle both sides of the Either.
   */
  Observable<Either<FacebookAuthResult, FacebookUserData>> facebookLoginResult();

  Observable<Object> observeLoginClicks();

  Observable<Object> observeSignupClicks();

  Observable<Object> observeTermsClicks();

  Observable<Object> observeAnonymousLoginClicks();

  void showBackgroundImage();

  void showBackground();

  void navigateToLogin();

  void navigateToTwoStepsLogin();

  void navigateToSignUp();

  void loginAnonymously();

  void showTerms();
}
