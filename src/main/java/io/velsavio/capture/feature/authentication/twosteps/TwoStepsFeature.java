/*
 * Marker interface binding the two-steps feature to TwoStepsLoginPresenter through
 * FeaturePresenter.
 */
package io.velsavio.capture.feature.authentication.twosteps;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

public interface TwoStepsFeature extends FeaturePresenter<TwoStepsLoginPresenter> {}
