/*
 * Profile-editing presenter contract: setup, a chosen image given as a URI string, and up
 * navigation.
 */
package io.velsavio.capture.feature.account.profile;

import io.velsavio.capture.feature.shared.feature.FeatureView;

public interface ProfilePresenter extends FeatureView<ProfileView> {

    void initialize();

    void handleProfileImageChosen(String uri);

    void handleUpButton();
}
