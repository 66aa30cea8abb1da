/*
 * Dagger factory that builds a new FeedPresenter on each get call. Six providers feed its
 * constructor, in the order view, item repository, preference store, project repository, session
 * repository and mapper. The seventh, the scheduler provider, is not a constructor argument; it is
 * set on the presenter after construction, before the presenter is returned. Each get reads every
 * provider again, so whether dependencies are shared depends on how those providers are scoped.
 */
package io.velsavio.capture.feature.main.feed;

import dagger.internal.Factory;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.business.mapper.MediaItemMapper;
import io.velsavio.capture.repository.feed.ItemRepository;
import io.velsavio.capture.repository.preferences.PreferenceStore;
import io.velsavio.capture.repository.project.ProjectRepository;
import io.velsavio.capture.repository.session.SessionRepository;

import javax.inject.Provider;

public final class FeedPresenter_Factory implements Factory {
    /**
     * Supplies the FeedScreen passed first to the presenter.
     */
    private final Provider<FeedScreen> feedPresenterProvider;

    private final Provider<ItemRepository> itemRepositoryProvider;

    /**
     * Supplies a PreferenceStore, passed third to the presenter.
     */
    private final Provider<PreferenceStore> userRepositoryProvider;

    private final Provider<ProjectRepository> projectRepositoryProvider;

    private final Provider<SessionRepository> sessionRepositoryProvider;

    private final Provider<MediaItemMapper> mapperProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    public FeedPresenter_Factory(final Provider<FeedScreen> feedPresenterProvider,
                                 final Provider<ItemRepository> itemRepositoryProvider,
                                 final Provider<PreferenceStore> userRepositoryProvider,
                                 final Provider<ProjectRepository> projectRepositoryProvider,
                                 final Provider<SessionRepository> sessionRepositoryProvider,
                                 final Provider<MediaItemMapper> mapperProvider,
                                 final Provider<SchedulerProvider> schedulerProvider) {
        this.feedPresenterProvider = feedPresenterProvider;
        this.itemRepositoryProvider = itemRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.projectRepositoryProvider = projectRepositoryProvider;
        this.sessionRepositoryProvider = sessionRepositoryProvider;
        this.mapperProvider = mapperProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Declared to return Object, as the raw Factory type allows; the value is always a new
     * FeedPresenter.
     */
    @Override
    public final Object get() {
        final BasePresenter<FeedScreen> presenter = new FeedPresenter(
                feedPresenterProvider.get(),
                itemRepositoryProvider.get(),
                userRepositoryProvider.get(),
                projectRepositoryProvider.get(),
                sessionRepositoryProvider.get(),
                mapperProvider.get()
        );
        // Set here, before returning, so every presenter leaving this factory already carries its
        // scheduler provider.
        presenter.setSchedulerProvider(schedulerProvider.get());
        return presenter;
    }
}
