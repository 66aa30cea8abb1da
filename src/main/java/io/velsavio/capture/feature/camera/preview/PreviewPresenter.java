package io.velsavio.capture.feature.camera.preview;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

/**
 * Presenter for the preview screen, bound to PreviewView.
 */
public interface PreviewPresenter extends FeaturePresenter<PreviewView> {

    /**
     * Discards the captures and closes the preview as cancelled
     */
    void discard();
}
