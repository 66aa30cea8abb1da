/*
 * The calls the shot detail presenter makes on its screen: showShot takes the Place to start on,
 * showPage a page name with its index, showShots the example rows and onReport the shot model
 * being reported, while onAttach2 is a stream the screen exposes to the presenter.
 */
package io.velsavio.capture.feature.shotdetail;

import io.reactivex.Observable;

import java.util.List;

import io.velsavio.capture.business.model.Place;
import io.velsavio.capture.feature.projectdetail.model.ShotDetailModel;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;
import io.velsavio.capture.feature.shotdetail.list.ExampleModel;

/**
 * View-side contract of the shot detail feature; ShotDetailPresenterFactory passes it first to
 * ShotDetailPresenter.
 */
public interface ShotDetailFragmentView extends FeaturePresenter<ShotDetailView> {

    void showShot(Place initialPlace);

    void onReport(ShotDetailModel shotDetailModel);

    void showPage(String pageName, int pageIndex);

    void showShots(List<ExampleModel> shotItems);

    Observable<Object> onAttach2();
}
