/*
 * Dagger factory that creates a new MessageDetailActivityPresenter on each get call from the
 * component provider. It then gives the presenter a scheduler provider and returns it as Object.
 */
package io.velsavio.capture.feature.messagedetail;

import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageDetailPresenterFactory implements Factory {
    private final Provider<MessageDetailComponent> componentProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    public MessageDetailPresenterFactory(Provider<MessageDetailComponent> provider, Provider<SchedulerProvider> provider2) {
        this.componentProvider = provider;
        this.schedulerProvider = provider2;
    }

    @Override
    public final Object get() {
        BasePresenter<MessageDetailComponent> basePresenter = new MessageDetailActivityPresenter(this.componentProvider.get());
        // This is set after construction, so the presenter's constructor runs before it has this
        // scheduler provider.
        basePresenter.setSchedulerProvider(this.schedulerProvider.get());
        return basePresenter;
    }
}
