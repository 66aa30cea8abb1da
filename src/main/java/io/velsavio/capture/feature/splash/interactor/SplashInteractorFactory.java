/*
 * Dagger factory that creates a new SplashInteractor on each get() call from the view supplied by
 * viewProvider. It attaches the scheduler from schedulerProvider before returning the instance as
 * Object.
 */
package io.velsavio.capture.feature.splash.interactor;

import javax.inject.Provider;

import dagger.internal.Factory;

import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;

public final class SplashInteractorFactory implements Factory {

    public SplashInteractorFactory(Provider<SplashInteractorView> viewProvider,
                                Provider<SchedulerProvider> schedulerProvider) {
        this.viewProvider = viewProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        BasePresenter<SplashInteractorView> instance = new SplashInteractor(viewProvider.get());
        // Done after construction, so the interactor's constructor cannot rely on the scheduler.
        instance.setSchedulerProvider(schedulerProvider.get());
        return instance;
    }

    private final Provider<SplashInteractorView> viewProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

}
