package io.velsavio.capture.feature.splash.interactor;

import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * Extends raw FeatureView, so its presenter type parameter is unchecked.
 */
public interface SplashInteractorContract extends FeatureView {
}
