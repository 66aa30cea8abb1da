/*
 * Dagger factory that builds a SplashPresenterImpl from a SplashView and a MetadataRepository,
 * then attaches a SchedulerProvider. The constructor only stores the three providers. get()
 * resolves them, constructs the presenter and returns it as Object.
 */
package io.velsavio.capture.feature.splash;

import javax.inject.Provider;

import dagger.internal.Factory;

import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.repository.metadata.MetadataRepository;

public final class SplashPresenterFactory implements Factory {

    public SplashPresenterFactory(Provider<SplashView> viewProvider,
                                  Provider<MetadataRepository> repositoryProvider,
                                  Provider<SchedulerProvider> schedulerProvider) {
        this.viewProvider = viewProvider;
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        // Each get() creates a new SplashPresenterImpl, taking view and repository from their
        // providers on every call.
        BasePresenter<SplashView> instance = new SplashPresenterImpl(
                viewProvider.get(),
                repositoryProvider.get()
                );
        // The scheduler is set after construction, so the presenter constructor runs without it.
        // Setting it here before the return means callers never get an instance that lacks one.
        instance.setSchedulerProvider(schedulerProvider.get());
        return instance;
    }

    private final Provider<SplashView> viewProvider;
    private final Provider<MetadataRepository> repositoryProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

}
