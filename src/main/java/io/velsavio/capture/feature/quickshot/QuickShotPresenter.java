package io.velsavio.capture.feature.quickshot;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

/**
 * View contract for QuickShotView; it adds nothing to FeaturePresenter.
 */
public interface QuickShotPresenter extends FeaturePresenter<QuickShotView> {

}
