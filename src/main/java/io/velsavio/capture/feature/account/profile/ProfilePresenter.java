package io.velsavio.capture.feature.account.profile;

import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * Profile screen contract, paired with ProfileView.
 */
public interface ProfilePresenter extends FeatureView<ProfileView> {

    void onRefresh();

    void onNameChanged(String id);

    void onDeleteClicked();
}
