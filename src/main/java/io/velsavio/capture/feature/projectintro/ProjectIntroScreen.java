package io.velsavio.capture.feature.projectintro;

import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * View contract for the project intro screen, driven by ProjectIntroScreenPresenter.
 */
public interface ProjectIntroScreen extends FeatureView<ProjectIntroScreenPresenter> {

  void initialize(String projectId);

  void onCloseClicked();
}
