package io.velsavio.capture.feature.projectdetail;

import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * This class is a facade of a presenter, | <-- view --> | <-- presenter --> |
 */
public interface ProjectDetailPresenterContract extends FeatureView<ProjectDetailComponent> {
}
