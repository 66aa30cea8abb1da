/*
 * Screen contract of the settings activity, whose presenter side is SettingView; its one call
 * shows the general settings.
 */
package io.velsavio.capture.feature.setting;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

public interface SettingActivityView
    extends FeaturePresenter<SettingView> {

  /**
   * SettingActivity implements this by adding a GeneralSettingsFragment to its content container.
   */
  void showGeneralSettings();
}
