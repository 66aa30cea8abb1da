package io.velsavio.capture.feature.splash;

import io.velsavio.capture.framework.MvpView;

public interface SplashView extends MvpView<SplashPresenter> {

  /**
   * SplashActivity finishes itself before starting the main screen.
   */
  void openMain();
}
