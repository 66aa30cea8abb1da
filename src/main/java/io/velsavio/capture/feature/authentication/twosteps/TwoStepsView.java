/*
 * Declares the code-input side of two-step login: a loading call, a call that shows an AuthData
 * result, and an onAttach hook.
 */
package io.velsavio.capture.feature.authentication.twosteps;

import io.velsavio.capture.account.AuthData;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

public interface TwoStepsView extends FeaturePresenter<CodeInputPresenter> {

  void showResult(AuthData result);

  void onAttach();


  void showLoading();
}
