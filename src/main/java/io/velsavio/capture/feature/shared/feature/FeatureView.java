package io.velsavio.capture.feature.shared.feature;

import io.velsavio.capture.framework.MvpPresenter;

/**
 * <p>
 * Presenter-side contract of a feature, bound to its {@link FeaturePresenter}.
 * </p>
 *
 * @see FeaturePresenter
 * @see MvpPresenter
 */
public interface FeatureView<V extends FeaturePresenter<?>> extends MvpPresenter<V> {

}
