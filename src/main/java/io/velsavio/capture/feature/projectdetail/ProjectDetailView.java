package io.velsavio.capture.feature.projectdetail;

import io.velsavio.capture.feature.shared.feature.FeatureView;

public interface ProjectDetailView extends FeatureView<ProjectDetailViewState> {

    void showProjectId(final String projectId);

    void hideLoading();


    /**
     * Takes both the shot id and the shot's position.
     */
    void openShot(final String shotId, final int shotPosition);
}
