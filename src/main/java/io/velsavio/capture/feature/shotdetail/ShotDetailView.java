package io.velsavio.capture.feature.shotdetail;

import io.velsavio.capture.feature.shared.feature.FeatureView;
import io.velsavio.capture.feature.shotdetail.list.ExampleModel;

/**
 * <p>
 * Presenter-side contract of the shot detail feature, bound to {@link ShotDetailFragmentView}.
 * </p>
 */
public interface ShotDetailView extends FeatureView<ShotDetailFragmentView> {

    void showShotItem(ExampleModel shotItem);

    /**
     * Takes the same page name and index as ShotDetailFragmentView.showPage.
     */
    void showPage(String pageName, int pageIndex);

}
