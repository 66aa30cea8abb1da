package io.velsavio.capture.feature.projectintro;

import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * Presenter contract for the project intro screen, driving ProjectIntroScreenPresenter.
 */
public interface ProjectIntroScreen extends FeatureView<ProjectIntroScreenPresenter> {

  void initialize(String projectId);

  void onCloseClicked();
}
