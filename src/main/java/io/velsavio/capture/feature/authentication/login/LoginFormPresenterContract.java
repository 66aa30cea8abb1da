/*
 * Declares the login presenter's single action, handleActionLogin, on top of the FeatureView
 * contract typed with LoginView.
 */
package io.velsavio.capture.feature.authentication.login;

import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * Login contract, paired with LoginView, whose type argument is this interface.
 */
public interface LoginFormPresenterContract extends FeatureView<LoginView> {

    void handleActionLogin();

}
