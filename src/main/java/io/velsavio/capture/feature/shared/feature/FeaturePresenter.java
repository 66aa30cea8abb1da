package io.velsavio.capture.feature.shared.feature;

import io.velsavio.capture.framework.MvpView;

/**
 * <p>
 *     View-side contract of a feature, bound to its {@link FeatureView}.
 * </p>
 *
 * @see FeatureView
 * @see MvpView
 */
public interface FeaturePresenter<P extends FeatureView<?>> extends MvpView<P> {

    /**
     * Lifecycle hooks forwarded by the hosting feature: start, stop, pause and destroy each arrive
     * separately.
     */
    default void onFeatureStart() {}

    default void onFeatureStop() {}

    default void onFeaturePause() {}

    default void onFeatureDestroy() {}

    void showGenericError();

    void showNetworkError();

    void showAuthenticationRequired();

    void showAuthentication();
}
