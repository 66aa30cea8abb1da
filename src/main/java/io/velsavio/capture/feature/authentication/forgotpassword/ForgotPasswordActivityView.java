/*
 * View contract for the forgot-password activity, tied to PasswordRecoveryPresenter, with no
 * methods of its own.
 */
package io.velsavio.capture.feature.authentication.forgotpassword;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

public interface ForgotPasswordActivityView extends FeaturePresenter<PasswordRecoveryPresenter> {

}
