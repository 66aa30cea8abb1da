package io.velsavio.capture.feature.projectintro;

import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * Marker interface with no methods of its own; it extends the raw FeatureView type.
 */
public interface ProjectIntroView extends FeatureView {

}
