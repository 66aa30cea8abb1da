/*
 * Dagger factory that builds a new presenter on each get call from the upload view, user
 * repository, session repository and media item mapper. It then gives the presenter a scheduler
 * provider and returns it as a plain Object. The object built is an UploadListPresenter, typed as
 * a BasePresenter of UserUploadView.
 */
package io.velsavio.capture.feature.main.upload;

import io.velsavio.capture.business.mapper.MediaItemMapper;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.repository.session.SessionRepository;
import io.velsavio.capture.repository.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserUploadItemOptionPresenterFactory implements Factory {
    private final Provider<MediaItemMapper> mediaItemMapperProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<SessionRepository> sessionRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<UserUploadView> userProvider;

    /**
     * The five providers are only stored here; none is called until get runs.
     */
    public UserUploadItemOptionPresenterFactory(Provider<UserUploadView> provider, Provider<UserRepository> provider2, Provider<SessionRepository> provider3, Provider<MediaItemMapper> provider4, Provider<SchedulerProvider> provider5) {
        this.userProvider = provider;
        this.userRepositoryProvider = provider2;
        this.sessionRepositoryProvider = provider3;
        this.mediaItemMapperProvider = provider4;
        this.schedulerProvider = provider5;
    }

    @Override
    public final Object get() {
        BasePresenter<UserUploadView> basePresenter = new UploadListPresenter(this.userProvider.get(), this.userRepositoryProvider.get(), this.sessionRepositoryProvider.get(), this.mediaItemMapperProvider.get());
        // The scheduler provider is set after construction, so the presenter's constructor runs
        // before it is given one.
        basePresenter.setSchedulerProvider(this.schedulerProvider.get());
        return basePresenter;
    }
}
