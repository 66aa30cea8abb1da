package io.velsavio.capture.feature.splash;

import io.velsavio.capture.framework.MvpPresenter;

public interface SplashPresenter extends MvpPresenter<SplashView> {

  /**
   * SplashActivity calls this on every onResume, so it may run repeatedly.
   */
  void start();

}
