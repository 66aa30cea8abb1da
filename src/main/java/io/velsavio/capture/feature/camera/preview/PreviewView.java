package io.velsavio.capture.feature.camera.preview;

import io.velsavio.capture.feature.shared.feature.FeatureView;

public interface PreviewView extends FeatureView<PreviewPresenter> {

    /**
     * Called when the preview is ready to be shown.
     */
    void onPreviewReady();
}
