/*
 * Marker interface binding the upload feature to SignUpUploadPresenter through FeaturePresenter.
 */
package io.velsavio.capture.feature.authentication.upload;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

public interface UploadFeature extends FeaturePresenter<SignUpUploadPresenter> {}
