/*
 * Splash presenter contract; SplashActivity calls start() on every resume.
 */
package io.velsavio.capture.feature.splash;

import io.velsavio.capture.feature.shared.feature.FeatureView;

public interface SplashPresenter extends FeatureView<SplashView> {

  void start();

}
