/*
 * Dagger factory that returns a new UserProjectListPresenter on each get call. The presenter is
 * built from the ProjectPresenter view, the project repository and the session repository, and the
 * scheduler provider is set afterwards through its setter.
 */
package io.velsavio.capture.feature.main.project;

import dagger.internal.Factory;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.repository.project.ProjectRepository;
import io.velsavio.capture.repository.session.SessionRepository;

import javax.inject.Provider;

public final class ProjectPresenter_Factory implements Factory {
    /**
     * Supplies the view passed first to UserProjectListPresenter.
     */
    private final Provider<ProjectPresenter> presenterProvider;

    private final Provider<ProjectRepository> repositoryProvider;

    private final Provider<SessionRepository> sessionProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    public ProjectPresenter_Factory(final Provider<ProjectPresenter> presenterProvider,
                                    final Provider<ProjectRepository> repositoryProvider,
                                    final Provider<SessionRepository> sessionProvider,
                                    final Provider<SchedulerProvider> schedulerProvider) {
        this.presenterProvider = presenterProvider;
        this.repositoryProvider = repositoryProvider;
        this.sessionProvider = sessionProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        // The concrete class built here is UserProjectListPresenter, not a class named after this
        // factory.
        final BasePresenter<ProjectPresenter> presenter = new UserProjectListPresenter(
                presenterProvider.get(),
                repositoryProvider.get(),
                sessionProvider.get()
        );
        // Set before returning, so no caller receives the presenter without a scheduler provider.
        presenter.setSchedulerProvider(schedulerProvider.get());
        return presenter;
    }
}
