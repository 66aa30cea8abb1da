/*
 * Account view contract; the presenter calls showEditUserProfile to open the profile editor.
 */
package io.velsavio.capture.feature.account;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

public interface AccountView extends FeaturePresenter<AccountPresenter> {

    void showEditUserProfile();

}
