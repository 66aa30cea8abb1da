package io.velsavio.capture.feature.account.profile;

import io.reactivex.Observable;
import io.velsavio.capture.feature.account.profile.avatar.UserModel;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

/**
 * Profile screen contract. It exposes input and clicks as Observables and takes display and
 * progress calls.
 */
public interface ProfileView extends FeaturePresenter<ProfilePresenter> {

    void showAvatar(UserModel userModel);

    void showName(String name);

    Observable<String> onAttach();

    Observable<String> nameChanges();

    Observable<String> passwordChanges();

    Observable<Object> saveClicks();

    Observable<Object> cancelClicks();

    void showProgress();

    void hideProgress();

    void showError();
}
