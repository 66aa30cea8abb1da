/*
 * Declares the signup view, a FeatureView bound to SignupScreen, with onSignupClicked as its one
 * action.
 */
package io.velsavio.capture.feature.authentication.signup;

import io.velsavio.capture.feature.shared.feature.FeatureView;

public interface SignupView extends FeatureView<SignupScreen> {

  //----------------------------------------------------------------------------------------------
  // Actions
  //----------------------------------------------------------------------------------------------

  void onSignupClicked();
}
