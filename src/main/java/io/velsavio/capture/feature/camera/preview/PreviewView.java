package io.velsavio.capture.feature.camera.preview;

import io.velsavio.capture.feature.shared.feature.FeatureView;

public interface PreviewView extends FeatureView<PreviewPresenter> {

    /**
     * Called when the user confirms leaving the preview to take the shot again.
     */
    void retake();
}
