package io.velsavio.capture.feature.shotdetail;

import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * Presenter-side contract of the shot detail screen, implemented by {@link ShotDetailScreenImpl}.
 */
public interface ShotDetailScreen extends FeatureView<ShotDetailScreenPresenter> {

}
