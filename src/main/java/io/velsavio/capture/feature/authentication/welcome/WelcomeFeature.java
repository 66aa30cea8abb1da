/*
 * Marker interface binding the welcome feature to WelcomePresenter through FeaturePresenter.
 */
package io.velsavio.capture.feature.authentication.welcome;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

public interface WelcomeFeature extends FeaturePresenter<WelcomePresenter> {}
