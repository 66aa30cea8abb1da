/*
 * Three reads give the rows their values: the current user and the data collection and crash
 * reporting flags. The other calls report clicks. Account deletion and logout each come as a click
 * followed by a confirmation, and logout can also be cancelled.
 */
package io.velsavio.capture.feature.setting.general;

import io.velsavio.capture.business.model.User;
import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * Presenter side of the general settings screen: the rows' values and the actions of their clicks.
 */
public interface SettingsPresenterContract extends FeatureView<GeneralSettingPresenter> {

  User currentUser();

  boolean isDataCollectionEnabled();

  boolean isCrashReportingEnabled();

  void setDataCollectionEnabled(boolean isEnabled);

  void toggleDataCollection(boolean isEnabled);

  void onViewProfileClicked();

  void onTermsClicked();

  void onPrivacyClicked();

  void onSupportClicked();

  void onDeleteAccountClicked();

  void onDeleteAccountConfirmed();

  void onLogoutClicked();

  void onLogoutCancelled();

  void onLogoutConfirmed();
}
