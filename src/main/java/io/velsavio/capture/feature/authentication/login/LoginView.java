package io.velsavio.capture.feature.authentication.login;

import io.reactivex.Observable;
import io.velsavio.capture.account.AuthData;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

/**
 * Login screen contract. It exposes text input as CharSequence streams and clicks as Object
 * streams, sets and clears the field errors, and navigates to forgot password.
 */
public interface LoginView extends FeaturePresenter<LoginFormPresenterContract> {

    void handleAuthResult(AuthData result);

    Observable<CharSequence> observableEmailInput();

    Observable<CharSequence> observablePasswordInput();

    Observable<Object> observableActionLogin();

    Observable<Object> observableActionShowForgotPassword();

    void navigateToForgotPassword();

    void showEmailRequiredError();

    void showError();

    void clearEmailError();

    void showPasswordRequiredError();

    void clearPasswordError();

    void showLoginError();
}
