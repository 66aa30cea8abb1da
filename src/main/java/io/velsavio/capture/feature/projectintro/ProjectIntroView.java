package io.velsavio.capture.feature.projectintro;

import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * Marker interface with no methods of its own.
 */
public interface ProjectIntroView extends FeatureView<ProjectIntroPresenter> {

}
