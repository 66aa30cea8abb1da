/*
 * General settings actions over a SettingsPresenterContract view: support and delete-account
 * emails by user id, account editing, sign-out and delete dialogs, legal pages and navigation to
 * main.
 */
package io.velsavio.capture.feature.setting.general;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

public interface GeneralSettingPresenter extends FeaturePresenter<SettingsPresenterContract> {

  void sendSupportEmail(String userId);

  void sendDeleteAccountEmail(String userId);

  void showEditUserAccount();

  void showSignOutDialog();

  void showDeleteAccountDialog();

  void openPrivacyPolicy();

  void openTermsOfService();

  void navigateToMain();
}
