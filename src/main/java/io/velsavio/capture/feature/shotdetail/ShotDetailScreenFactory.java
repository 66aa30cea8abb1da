/*
 * Dagger factory that wraps the ShotDetailScreenPresenter from viewProvider in a new
 * ShotDetailScreenImpl. It then gives the instance the scheduler from schedulerProvider and
 * returns it as Object.
 */
package io.velsavio.capture.feature.shotdetail;

import javax.inject.Provider;

import dagger.internal.Factory;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;

public final class ShotDetailScreenFactory implements Factory {

    public ShotDetailScreenFactory(Provider<ShotDetailScreenPresenter> viewProvider,
                                         Provider<SchedulerProvider> schedulerProvider)
    {
        this.viewProvider = viewProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        BasePresenter<ShotDetailScreenPresenter> instance = new ShotDetailScreenImpl( viewProvider.get());
        // Set after the constructor so the instance has its scheduler before any caller sees it;
        // each get() builds a fresh one.
        instance.setSchedulerProvider(schedulerProvider.get());
        return instance;
    }

    private final Provider<ShotDetailScreenPresenter> viewProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

}
