package io.velsavio.capture.feature.authentication.upload;

import io.reactivex.Observable;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

/**
 * Screen contract typed on SignUpUploadRequiredPresenter. Both click streams emit Object.
 */
public interface UploadView extends FeaturePresenter<SignUpUploadRequiredPresenter> {

  void dismiss();

  void showLogin();

  Observable<Object> cancelClicks();

  Observable<Object> loginClicks();
}
