/*
 * Presenter contract for the clip preview. It takes added clips, exposes them as an RxJava
 * Observable list, shows a shot title, and can open the interstitial or finish with success.
 */
package io.velsavio.capture.feature.camera.preview;

import io.reactivex.Observable;
import io.velsavio.capture.business.model.ProjectShotItem;
import io.velsavio.capture.feature.camera.model.CaptureModel;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

import java.util.ArrayList;
import java.util.List;

public interface ClipsPresenter extends FeaturePresenter<ClipsView> {
    void onClipsAdded(ArrayList<CaptureModel> clips);

    void finishOk();

    void openInterstitial();

    void showShotTitle(ProjectShotItem clipItem);

    Observable<List<CaptureModel>> observeClips();
}
