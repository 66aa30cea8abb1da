/*
 * Dagger factory that builds a new MessageDetailFragmentPresenter on each get call. It is built
 * from the view state, sync job scheduler, entry repository, notification bus and color context.
 * It then sets the presenter's scheduler provider and returns it as Object.
 */
package io.velsavio.capture.feature.messagedetail;

import io.velsavio.capture.business.model.NotificationBus;
import io.velsavio.capture.feature.messagedetail.model.ColorContext;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.repository.entries.EntryRepository;
import io.velsavio.capture.service.sync.SyncJobScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageDetailViewModelFactory implements Factory {
    private final Provider<ColorContext> colorContextProvider;
    private final Provider<EntryRepository> entryRepositoryProvider;
    private final Provider<NotificationBus> notificationBusProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<SyncJobScheduler> syncJobSchedulerProvider;
    private final Provider<MessageDetailViewState> viewStateProvider;

    /**
     * Providers are only stored here; each one is called once per get, in the order the
     * presenter's constructor takes its arguments.
     */
    public MessageDetailViewModelFactory(Provider<MessageDetailViewState> provider, Provider<SyncJobScheduler> provider2, Provider<EntryRepository> provider3, Provider<NotificationBus> provider4, Provider<ColorContext> provider5, Provider<SchedulerProvider> provider6) {
        this.viewStateProvider = provider;
        this.syncJobSchedulerProvider = provider2;
        this.entryRepositoryProvider = provider3;
        this.notificationBusProvider = provider4;
        this.colorContextProvider = provider5;
        this.schedulerProvider = provider6;
    }

    @Override
    public final Object get() {
        // Each get builds a separate presenter; nothing is cached here, so a caller that needs one
        // instance must keep the result.
        BasePresenter<MessageDetailViewState> basePresenter = new MessageDetailFragmentPresenter(this.viewStateProvider.get(), this.syncJobSchedulerProvider.get(), this.entryRepositoryProvider.get(), this.notificationBusProvider.get(), this.colorContextProvider.get());
        // This is set only after the constructor returns, so the constructor cannot rely on this
        // scheduler provider.
        basePresenter.setSchedulerProvider(this.schedulerProvider.get());
        return basePresenter;
    }
}
