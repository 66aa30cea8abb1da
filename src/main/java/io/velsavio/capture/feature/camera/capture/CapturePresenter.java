package io.velsavio.capture.feature.camera.capture;

import io.velsavio.capture.feature.camera.model.CaptureModel;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

import java.util.List;

public interface CapturePresenter extends FeaturePresenter<CaptureView> {

    /**
     * Checks the runtime permissions that capture needs
     */
    void checkPermissions();

    void showErrorMissingRequiredPermissions();

    /**
     * Shows the capture fragment, with the shot's duration as its maximum video length.
     */
    void showCameraCapture(long videoMaxDuration);

    void showCameraPreview(List<CaptureModel> clips);
}
