/*
 * Presenter contract bound to the CaptureHost view; it declares no methods of its own.
 */
package io.velsavio.capture.feature.camera.capture;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

public interface CaptureHostPresenter extends FeaturePresenter<CaptureHost> {
}
