package io.velsavio.capture.feature.camera.preview;

import io.velsavio.capture.feature.camera.model.CaptureModel;
import io.velsavio.capture.feature.shared.feature.FeatureView;

import java.util.ArrayList;
import java.util.List;

public interface ClipsView extends FeatureView<ClipsPresenter> {

    /**
     * Shows clips to user
     *
     * @param clips clips to show
     */
    void showClips(List<CaptureModel> clips);

    /**
     * ArrayList overload. A call whose argument is statically an ArrayList resolves here rather
     * than to the List version.
     */
    void showClips(ArrayList<CaptureModel> clips);

}
