/*
 * Dagger factory that assembles a ShotDetailPresenter from seven providers. Six feed the presenter
 * constructor, and the seventh supplies the scheduler, which is set afterwards. The constructor
 * only stores the providers, so nothing is resolved until get() runs, and everything is resolved
 * again on every call. get() returns the presenter typed as Object, as the raw Factory interface
 * requires.
 */
package io.velsavio.capture.feature.shotdetail;

import javax.inject.Provider;

import dagger.internal.Factory;
import io.velsavio.capture.feature.projectdetail.model.ShotDetailMapper;
import io.velsavio.capture.feature.shotdetail.list.ShotItemMapper;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.repository.feed.ItemRepository;
import io.velsavio.capture.repository.project.ProjectRepository;
import io.velsavio.capture.repository.user.UserRepository;

public final class ShotDetailPresenterFactory implements Factory {

    /**
     * Provider references are kept as given and none is called here, so a missing binding only
     * surfaces when get() runs.
     */
    public ShotDetailPresenterFactory(Provider<ShotDetailFragmentView> shotDetailsViewProvider,
                                      Provider<ItemRepository> shotRepositoryProvider,
                                      Provider<ProjectRepository> projectRepositoryProvider,
                                      Provider<UserRepository> userRepositoryProvider,
                                      Provider<ShotDetailMapper> projectModelProvider,
                                      Provider<ShotItemMapper> mapperProvider,
                                      Provider<SchedulerProvider> schedulerProvider) {
                // The shotDetailsViewProvider parameter is stored as presenterProvider; both names
                // refer to the same ShotDetailFragmentView provider.
                this.presenterProvider = shotDetailsViewProvider;
                this.shotRepositoryProvider = shotRepositoryProvider;
                this.projectRepositoryProvider = projectRepositoryProvider;
                this.userRepositoryProvider = userRepositoryProvider;
                this.projectModelProvider = projectModelProvider;
                this.mapperProvider = mapperProvider;
                this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        // Arguments are positional and must follow ShotDetailPresenter's constructor order. The
        // view-side ShotDetailFragmentView comes first, then the three repositories, then the two
        // mappers. Each get() call builds a new presenter.
        BasePresenter<ShotDetailFragmentView> instance = new ShotDetailPresenter(
                presenterProvider.get(),
                shotRepositoryProvider.get(),
                projectRepositoryProvider.get(),
                userRepositoryProvider.get(),
                projectModelProvider.get(),
                mapperProvider.get());

        // The scheduler is injected after construction, so any scheduler use inside the presenter
        // constructor would run before this call. Setting it before the return means callers
        // receive an instance that already has one.
        instance.setSchedulerProvider(schedulerProvider.get());
        return instance;
    }

    /**
     * projectModelProvider holds the ShotDetailMapper and mapperProvider holds the ShotItemMapper.
     * get() passes them in that order as the fifth and sixth constructor arguments.
     */
    private final Provider<ShotDetailFragmentView> presenterProvider;
    private final Provider<ItemRepository> shotRepositoryProvider;
    private final Provider<ProjectRepository> projectRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<ShotDetailMapper> projectModelProvider;
    private final Provider<ShotItemMapper> mapperProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

}
