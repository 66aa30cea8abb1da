package io.velsavio.capture.feature.setting.general;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

/**
 * Presenter contract for the general settings actions; its view type is SettingsPresenterContract.
 */
public interface GeneralSettingPresenter extends FeaturePresenter<SettingsPresenterContract> {

  void setProjectName(String projectName);

  void setQuality(String qualityName);

  void onAttach2();

  void logout();

  void deleteAccount();

  void openPrivacyPolicy();

  void openAbout();

  void clearCache();
}
