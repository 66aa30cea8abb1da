package io.velsavio.capture.feature.authentication.login;

import io.reactivex.Observable;
import io.velsavio.capture.account.AuthData;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

/**
 * Login screen contract. It exposes text input as CharSequence streams and clicks as Object
 * streams, and navigates to signup, forgot password or home.
 */
public interface LoginView extends FeaturePresenter<LoginPresenter2> {

    void showAuthError(AuthData error);

    Observable<CharSequence> onAttach();

    Observable<CharSequence> passwordChanges();

    Observable<Object> loginClicks();

    Observable<Object> signupClicks();

    void showProgress();

    void hideProgress();

    void showError();

    void navigateToSignup();

    void navigateToForgotPassword();

    void navigateToHome();
}
