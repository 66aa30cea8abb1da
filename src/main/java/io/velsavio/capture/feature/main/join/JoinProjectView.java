package io.velsavio.capture.feature.main.join;

import io.velsavio.capture.business.model.ProjectMetadata;
import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * Presenter contract of the join flow, paired with JoinProjectScreen.
 */
public interface JoinProjectView extends FeatureView<JoinProjectScreen> {

    void showProject(ProjectMetadata p);
}
