package io.velsavio.capture.feature.projectdetail;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

/**
 * Typed on ProjectDetailPresenterContract, which extends FeatureView without a type argument.
 */
public interface ProjectDetailComponent extends FeaturePresenter<ProjectDetailPresenterContract> {
}
