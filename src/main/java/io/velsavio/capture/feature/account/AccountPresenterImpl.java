/*
 * Account presenter that answers the edit-profile request by telling its view, given at
 * construction, to show the profile editor.
 */
package io.velsavio.capture.feature.account;

import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter;

public final class AccountPresenterImpl extends FeatureBasePresenter<AccountView> implements AccountPresenter {

    public AccountPresenterImpl(AccountView view) {
        super(view);
    }

    @Override
    public final void onEditProfileClicked() {
        getView().showEditUserProfile();
    }

}
