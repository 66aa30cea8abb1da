package io.velsavio.capture.feature.projectdetail;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

/**
 * Typed on ProjectDetailPresenterContract, which is typed back on this interface.
 */
public interface ProjectDetailComponent extends FeaturePresenter<ProjectDetailPresenterContract> {
}
