package io.velsavio.capture.feature.projectdetail;

import io.velsavio.capture.feature.projectdetail.model.ShotDetailModel;
import io.velsavio.capture.feature.projectintro.factory.ProjectDetailModel;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

import java.util.List;

public interface ProjectDetailViewState extends FeaturePresenter<ProjectDetailView> {

    void showProject(final ProjectDetailModel projectDetailModel);

    void showShots(final List<ShotDetailModel> shots);

    /**
     * Takes a project id and a position rather than a shot id, unlike ProjectDetailView.openShot.
     */
    void showShotDetail(final String projectId, final int shotPosition);

    void clearViewCache();
}
