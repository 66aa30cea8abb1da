package io.velsavio.capture.feature.shotdetail;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

/**
 * <p>View-side contract of the shot detail screen, bound to {@link ShotDetailScreen}.</p>
 */
public interface ShotDetailScreenPresenter extends FeaturePresenter<ShotDetailScreen> {

}
