/*
 * Presenter that hands a ProjectIntroPresenter to FeatureBasePresenter through its constructor and
 * adds no behavior of its own.
 */
package io.velsavio.capture.feature.projectintro;

import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter;

public class ProjectIntroViewPresenter extends
    FeatureBasePresenter<ProjectIntroPresenter> implements
    ProjectIntroView {

  private static final String TAG = "c";

  public ProjectIntroViewPresenter(ProjectIntroPresenter presenter) {
    super(presenter);
  }
}
