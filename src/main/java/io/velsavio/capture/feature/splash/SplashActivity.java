/*
 * Splash screen activity: on every resume it asks its SplashPresenter to start. When the presenter
 * calls openMain, the activity finishes itself and launches MainActivity.
 */
package io.velsavio.capture.feature.splash;

import com.velsavio.ubs.R;

import io.velsavio.capture.feature.main.MainActivity;
import io.velsavio.capture.feature.shared.feature.FeatureBaseActivity;

public final class SplashActivity extends FeatureBaseActivity<SplashPresenter> implements SplashView {

  @Override
  protected void onResume() {
    super.onResume();
    getPresenter().start();
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_splash;
  }

  @Override
  public void openMain() {
    finish();
    MainActivity.Launcher.start(this);
  }
}
