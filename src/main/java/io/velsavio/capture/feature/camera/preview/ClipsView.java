package io.velsavio.capture.feature.camera.preview;

import io.velsavio.capture.feature.camera.model.CaptureModel;
import io.velsavio.capture.feature.shared.feature.FeatureView;

import java.util.ArrayList;
import java.util.List;

public interface ClipsView extends FeatureView<ClipsPresenter> {

    /**
     * Enqueues the clips for upload
     *
     * @param clips clips to upload
     */
    void uploadClips(List<CaptureModel> clips);

    /**
     * Shows clips to user
     */
    void showClips(ArrayList<CaptureModel> clips);

}
