/*
 * Reads the view and the scheduler provider from their providers only inside get(), so each call
 * yields a distinct presenter bound to whatever the view provider returns at that time.
 */
package io.velsavio.capture.feature.setting;

import dagger.internal.Factory;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import javax.inject.Provider;

/**
 * Builds a SettingPresenter around the injected SettingActivityView on each get() call.
 */
public final class SettingViewPresenterFactory implements Factory {
    private final Provider<SettingActivityView> presenterProvider;
    private final Provider<SchedulerProvider> dependencyProvider;

    public SettingViewPresenterFactory(Provider<SettingActivityView> presenterProvider,
        Provider<SchedulerProvider> dependencyProvider) {
        this.presenterProvider = presenterProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        BasePresenter<SettingActivityView> presenterBasePresenter =
            new SettingPresenter(presenterProvider.get());
        // The scheduler provider is set by setter after construction; doing it before returning
        // means every presenter this factory hands out has one.
        presenterBasePresenter.setSchedulerProvider(dependencyProvider.get());
        return presenterBasePresenter;
    }
}
