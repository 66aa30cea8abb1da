package io.velsavio.capture.feature.shotdetail;

import io.velsavio.capture.feature.shared.feature.FeatureView;
import io.velsavio.capture.feature.shotdetail.list.ShotItem;

/**
 * <p>
 * Presenter-side contract of the shot detail feature, bound to {@link ShotDetailPresenter2}.
 * </p>
 */
public interface ShotDetailView extends FeatureView<ShotDetailPresenter2> {

    void showShotItem(ShotItem shotItem);

    /**
     * Takes the same page name and index as ShotDetailPresenter2.showPage.
     */
    void showPage(String pageName, int pageIndex);

}
