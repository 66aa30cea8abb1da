package io.velsavio.capture.feature.splash.interactor;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

/**
 * <p>
 *     The UI boundary.
 * </p>
 */
public interface SplashInteractorView extends FeaturePresenter<SplashInteractorContract> {
}
