/*
 * Dagger factory that creates a new ProjectDetailPresenter on each get call from the component
 * provider. It then gives the presenter a scheduler provider and returns it as Object.
 */
package io.velsavio.capture.feature.projectdetail;

import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectDetailPresenterFactory implements Factory {
    private final Provider<ProjectDetailComponent> componentProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    public ProjectDetailPresenterFactory(Provider<ProjectDetailComponent> provider, Provider<SchedulerProvider> provider2) {
        this.componentProvider = provider;
        this.schedulerProvider = provider2;
    }

    @Override
    public final Object get() {
        BasePresenter<ProjectDetailComponent> basePresenter = new ProjectDetailPresenter(this.componentProvider.get());
        // This is set after construction, so the presenter's constructor runs before it has this
        // scheduler provider.
        basePresenter.setSchedulerProvider(this.schedulerProvider.get());
        return basePresenter;
    }
}
