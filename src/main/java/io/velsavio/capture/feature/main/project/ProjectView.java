package io.velsavio.capture.feature.main.project;

import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * Presenter contract of the project list, paired with ProjectPresenter.
 */
public interface ProjectView extends FeatureView<ProjectPresenter> {

    void openProject(String projectId);

    void refreshProjects();
}
