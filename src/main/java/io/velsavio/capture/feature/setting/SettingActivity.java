/*
 * Settings screen host. start() launches it for a result, and onCreate installs the bound toolbar
 * as the action bar with an up button and a title. On first creation onCreate calls the
 * presenter's onDeleteClicked, and showGeneralSettings adds a GeneralSettingsFragment to the
 * content container.
 */
package io.velsavio.capture.feature.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import com.velsavio.ubs.R;
import io.velsavio.capture.feature.setting.general.GeneralSettingsFragment;
import io.velsavio.capture.feature.shared.feature.FeatureBaseActivity;
import io.velsavio.capture.framework.logger.Logger2;

public class SettingActivity extends FeatureBaseActivity<SettingView>
    implements SettingActivityView {
  @BindView(R.id.velsavio_navigation_toolbar) Toolbar mToolbar;

  public static void start(Activity context) {
    final Intent starter = new Intent(context, SettingActivity.class);
    // Request code 1002 identifies this launch in the calling activity's onActivityResult.
    context.startActivityForResult(starter, 1002);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must run before getSupportActionBar, so that the toolbar is the action bar configured
    // below.
    setSupportActionBar(mToolbar);
    ActionBar actionBar = getSupportActionBar();
    actionBar.show();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setTitle(R.string.setting_title);

    // A null bundle means a fresh start, so the presenter call runs once and not again when the
    // activity is recreated from saved state.
    if (savedInstanceState == null) {
      getPresenter().onDeleteClicked();
    }
  }

  @Override public final void showGeneralSettings() {
    Logger2 logger = Logger2.INSTANCE;
    logger.logInfo(() -> ".showEditUserProfile()");
    GeneralSettingsFragment.Companion companion = GeneralSettingsFragment.Companion;
    getSupportFragmentManager().beginTransaction()
        .add(R.id.velsavio_fragment_content, new GeneralSettingsFragment())
        .commit();
  }

  @Override public final int getLayoutResId() {
    return R.layout.activity_setting;
  }
}
