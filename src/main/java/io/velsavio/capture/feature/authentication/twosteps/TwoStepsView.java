package io.velsavio.capture.feature.authentication.twosteps;

import io.velsavio.capture.account.AuthData;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

/**
 * Contract of the code input screen, typed on CodeInputPresenter.
 */
public interface TwoStepsView extends FeaturePresenter<CodeInputPresenter> {

  void handleAuthResult(AuthData result);


  void showLoading();
}
