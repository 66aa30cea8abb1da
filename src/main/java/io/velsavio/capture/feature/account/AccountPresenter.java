/*
 * Account presenter contract with one action, which requests the profile editor.
 */
package io.velsavio.capture.feature.account;

import io.velsavio.capture.feature.shared.feature.FeatureView;

public interface AccountPresenter extends FeatureView<AccountView> {

    void onEditProfileClicked();

}
