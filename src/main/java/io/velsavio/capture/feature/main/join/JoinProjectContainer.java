/*
 * Empty view contract that only binds FeaturePresenter to JoinProjectViewPresenter.
 */
package io.velsavio.capture.feature.main.join;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

public interface JoinProjectContainer extends FeaturePresenter<JoinProjectViewPresenter> {

}
