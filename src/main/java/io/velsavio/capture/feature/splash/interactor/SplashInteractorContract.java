/*
 * Presenter-side contract bound to SplashInteractorView; adds no methods.
 */
package io.velsavio.capture.feature.splash.interactor;

import io.velsavio.capture.feature.shared.feature.FeatureView;

public interface SplashInteractorContract extends FeatureView<SplashInteractorView> {
}
