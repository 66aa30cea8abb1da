package io.velsavio.capture.feature.splash.presenter;

import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * <p>
 * The boundary of the splash feature.
 * </p>
 */
public interface SplashFeatureContract extends FeatureView<SplashScreenView> {
}
