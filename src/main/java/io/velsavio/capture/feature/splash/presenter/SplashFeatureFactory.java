/*
 * Dagger factory that creates a new SplashFeature on each get() call from viewProvider's
 * SplashScreenView. It attaches the scheduler from schedulerProvider before returning the instance
 * as Object.
 */
package io.velsavio.capture.feature.splash.presenter;

import javax.inject.Provider;

import dagger.internal.Factory;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;

/**
 * <p>
 *     Factory for {@link SplashFeature}.
 * </p>
 */
public final class SplashFeatureFactory implements Factory {

    public SplashFeatureFactory(Provider<SplashScreenView> viewProvider,
                                Provider<SchedulerProvider> schedulerProvider) {
        this.viewProvider = viewProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        BasePresenter<SplashScreenView> instance = new SplashFeature(viewProvider.get());
        // Set after construction, so the SplashFeature constructor runs without a scheduler.
        instance.setSchedulerProvider(schedulerProvider.get());
        return instance;
    }

    private final Provider<SplashScreenView> viewProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

}
