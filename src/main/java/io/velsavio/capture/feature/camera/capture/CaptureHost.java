package io.velsavio.capture.feature.camera.capture;

import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * FeatureView with no members of its own; it only names the capture host's view type.
 */
public interface CaptureHost extends FeatureView<CaptureHostPresenter> {
}
