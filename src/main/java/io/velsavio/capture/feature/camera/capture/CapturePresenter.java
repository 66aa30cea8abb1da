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
     * Called on each timer tick with that tick's timestamp.
     */
    void onTimerTick(long timestamp);

    void onClipsLoaded(List<CaptureModel> clips);
}
