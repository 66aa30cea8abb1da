/*
 * Contract whose onDeleteClicked SettingActivity calls through getPresenter() on first creation.
 */
package io.velsavio.capture.feature.setting;

import io.velsavio.capture.feature.shared.feature.FeatureView;

public interface SettingView extends FeatureView<SettingActivityView> {

  void onDeleteClicked();
}
