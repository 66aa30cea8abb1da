package io.velsavio.capture.feature.quickshot;

import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * Marker interface with no methods of its own.
 */
public interface QuickShotView extends FeatureView<QuickShotPresenter> {

}
