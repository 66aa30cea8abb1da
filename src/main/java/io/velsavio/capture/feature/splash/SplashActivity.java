package io.velsavio.capture.feature.splash;

import com.velsavio.ubs.R;

import io.velsavio.capture.feature.main.MainActivity;
import io.velsavio.capture.framework.MvpActivity;

public final class SplashActivity extends MvpActivity<SplashPresenter> implements SplashView {

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, not only on first creation.
    getPresenter().start();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_splash;
  }

  @Override
  public void showLoading() {
    // Nothing here
  }

  @Override
  public void hideLoading() {
    // Nothing here
  }

  @Override
  public void openMain() {
    // Finishing first keeps the splash off the back stack; this activity still serves as launch
    // context.
    finish();
    MainActivity.Launcher.start(this);
  }
}
