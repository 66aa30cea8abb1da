package io.velsavio.capture.feature.splash.presenter;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

/**
 * <p>
 *     The UI boundary.
 * </p>
 */
public interface SplashScreenView extends FeaturePresenter<SplashFeatureContract> {
}
