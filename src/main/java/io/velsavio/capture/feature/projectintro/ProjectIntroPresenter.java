package io.velsavio.capture.feature.projectintro;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

/**
 * View contract for ProjectIntroView; it adds nothing to FeaturePresenter.
 */
public interface ProjectIntroPresenter extends
    FeaturePresenter<ProjectIntroView> {
}
