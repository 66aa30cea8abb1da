package io.velsavio.capture.feature.authentication.forgotpassword;

import io.reactivex.Observable;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

/**
 * Paired with EmailRecoveryPresenter, whose factory injects this type as that presenter's view.
 */
public interface ForgotPasswordActivityPresenter extends FeaturePresenter<EmailRecoveryPresenter> {
    void showResetStep(String code);

    void showCodeSent();

    void onAttach();

    void onLoginClicked();

    void showProgress();

    void hideProgress();

    Observable<String> emailChanges();
}
