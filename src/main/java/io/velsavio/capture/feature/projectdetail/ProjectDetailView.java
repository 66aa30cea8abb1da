/*
 * View contract typed on ProjectDetailViewState, taking the project id and reporting taps on the
 * intro and on a shot.
 */
package io.velsavio.capture.feature.projectdetail;

import io.velsavio.capture.feature.shared.feature.FeatureView;

public interface ProjectDetailView extends FeatureView<ProjectDetailViewState> {

    void setProjectId(final String projectId);

    void onReadIntroClicked();


    void onShotClicked(final String shotId, final int shotPosition);
}
