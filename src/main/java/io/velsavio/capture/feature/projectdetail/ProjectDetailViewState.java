/*
 * Presenter-side contract typed on ProjectDetailView, used to render a project and its list of
 * shots, and to open a shot or the project intro.
 */
package io.velsavio.capture.feature.projectdetail;

import io.velsavio.capture.feature.projectdetail.model.ShotDetailModel;
import io.velsavio.capture.feature.projectintro.factory.ProjectDetailModel;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

import java.util.List;

public interface ProjectDetailViewState extends FeaturePresenter<ProjectDetailView> {

    void showProject(final ProjectDetailModel projectDetailModel);

    void showShots(final List<ShotDetailModel> shots);

    /**
     * Takes the shot id and the shot's position, as ProjectDetailView.onShotClicked does.
     */
    void openShot(final String shotId, final int shotPosition);

    /**
     * Takes no arguments, so any implementation must already hold whatever it needs to open the
     * intro.
     */
    void openIntro();
}
