/*
 * Marker interface binding the signup feature to SignUpPresenter through FeaturePresenter.
 */
package io.velsavio.capture.feature.authentication.signup;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

public interface SignupFeature extends FeaturePresenter<SignUpPresenter> {
}
