/*
 * Splash view contract; openMain switches to the main screen.
 */
package io.velsavio.capture.feature.splash;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

public interface SplashView extends FeaturePresenter<SplashPresenter> {

  void openMain();
}
