/*
 * Dagger factory creating a fresh InboxPresenterImpl on every get call from four constructor
 * providers: view, entry repository, thread item mapper and notification bus. It then gives the
 * presenter the scheduler provider through a setter before returning it.
 */
package io.velsavio.capture.feature.main.inbox;

import dagger.internal.Factory;
import io.velsavio.capture.business.model.NotificationBus;
import io.velsavio.capture.feature.main.inbox.model.ThreadItemModelMapper;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.repository.entries.EntryRepository;

import javax.inject.Provider;

public final class InboxPresenter_Factory implements Factory {
    /**
     * Supplies the InboxView that is the presenter's first constructor argument.
     */
    private final Provider<InboxView> presenterProvider;
    private final Provider<EntryRepository> repositoryProvider;
    /**
     * Supplies the ThreadItemModelMapper passed third.
     */
    private final Provider<ThreadItemModelMapper> adapterProvider;
    /**
     * Supplies the NotificationBus passed fourth.
     */
    private final Provider<NotificationBus> useCaseProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    public InboxPresenter_Factory(final Provider<InboxView> presenterProvider,
                                  final Provider<EntryRepository> repositoryProvider,
                                  final Provider<ThreadItemModelMapper> adapterProvider,
                                  final Provider<NotificationBus> useCaseProvider,
                                  final Provider<SchedulerProvider> schedulerProvider) {
        this.presenterProvider = presenterProvider;
        this.repositoryProvider = repositoryProvider;
        this.adapterProvider = adapterProvider;
        this.useCaseProvider = useCaseProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        final BasePresenter<InboxView> presenter = new InboxPresenterImpl(
                presenterProvider.get(),
                repositoryProvider.get(),
                adapterProvider.get(),
                useCaseProvider.get()
        );
        // Applied after construction, since the scheduler provider is not a constructor parameter
        // of the presenter.
        presenter.setSchedulerProvider(schedulerProvider.get());
        return presenter;
    }
}
