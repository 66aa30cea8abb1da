/*
 * Contract driven by ResetPasswordPresenter, which gets it as its view from
 * ForgotPasswordPresenter_Factory. It exposes email and submit streams, progress and error
 * display, login navigation and delivery of an AuthData result.
 */
package io.velsavio.capture.feature.authentication.forgotpassword;

import io.reactivex.Observable;
import io.velsavio.capture.account.AuthData;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

public interface ForgotPasswordPresenter extends FeaturePresenter<ResetPasswordPresenter> {

    void handleAuthResult(AuthData authData);

    void onSubmitClicked();

    void onAttach();

    void onLoginClicked();

    Observable<String> emailChanges();

    Observable<String> submitClicks();

    void showProgress();

    void hideProgress();

    void hideConfirmPasswordError();
}
