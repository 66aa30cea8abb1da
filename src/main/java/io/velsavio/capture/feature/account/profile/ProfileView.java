/*
 * Profile screen contract. It shows the avatar and a photo by URI, streams the Twitter, Instagram
 * and user-name edits as Strings and the save and change-photo clicks as Objects, and can open
 * photos, close its activity and report a failed save.
 */
package io.velsavio.capture.feature.account.profile;

import io.reactivex.Observable;
import io.velsavio.capture.feature.account.profile.avatar.UserModel;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

public interface ProfileView extends FeaturePresenter<ProfilePresenter> {

    void showAvatar(UserModel userModel);

    void showPhoto(String uri);

    Observable<String> twitterChanges();

    Observable<String> instagramChanges();

    Observable<String> userNameChanges();

    Observable<Object> saveClicks();

    Observable<Object> changePhotoClicks();

    void openPhotos();

    void closeActivity();

    void showSaveError();
}
