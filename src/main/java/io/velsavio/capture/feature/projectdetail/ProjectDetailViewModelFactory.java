/*
 * Dagger factory that builds a new ProjectDetailFragmentPresenter on each get call. It is built
 * from the view state, project repository, user repository, shot detail mapper and project detail
 * model mapper. It then sets the presenter's scheduler provider and returns it as Object.
 */
package io.velsavio.capture.feature.projectdetail;

import io.velsavio.capture.feature.projectdetail.model.ShotDetailMapper;
import io.velsavio.capture.feature.projectintro.factory.ProjectDetailModelMapper;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.repository.project.ProjectRepository;
import io.velsavio.capture.repository.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectDetailViewModelFactory implements Factory {
    private final Provider<ProjectDetailModelMapper> projectDetailModelMapperProvider;
    private final Provider<ProjectRepository> projectRepositoryProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<ShotDetailMapper> shotDetailMapperProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<ProjectDetailViewState> viewStateProvider;

    /**
     * Providers are only stored here; each one is called once per get, in the order the
     * presenter's constructor takes its arguments.
     */
    public ProjectDetailViewModelFactory(Provider<ProjectDetailViewState> provider, Provider<ProjectRepository> provider2, Provider<UserRepository> provider3, Provider<ShotDetailMapper> provider4, Provider<ProjectDetailModelMapper> provider5, Provider<SchedulerProvider> provider6) {
        this.viewStateProvider = provider;
        this.projectRepositoryProvider = provider2;
        this.userRepositoryProvider = provider3;
        this.shotDetailMapperProvider = provider4;
        this.projectDetailModelMapperProvider = provider5;
        this.schedulerProvider = provider6;
    }

    @Override
    public final Object get() {
        // Each get builds a separate presenter; nothing is cached here, so a caller that needs one
        // instance must keep the result.
        BasePresenter<ProjectDetailViewState> basePresenter = new ProjectDetailFragmentPresenter(this.viewStateProvider.get(), this.projectRepositoryProvider.get(), this.userRepositoryProvider.get(), this.shotDetailMapperProvider.get(), this.projectDetailModelMapperProvider.get());
        // This is set only after the constructor returns, so the constructor cannot rely on this
        // scheduler provider.
        basePresenter.setSchedulerProvider(this.schedulerProvider.get());
        return basePresenter;
    }
}
