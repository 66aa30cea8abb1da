/*
 * Dagger factory that assembles the project intro presenter. get() takes the screen, the project
 * repository, the preference use case and the ProjectDetailModelMapper from their providers and
 * passes them to a new ProjectIntroPresenterImpl. It then sets the scheduler provider before
 * returning the presenter, and each call builds a fresh one.
 */
package io.velsavio.capture.feature.projectintro;

import dagger.internal.Factory;
import io.velsavio.capture.business.usecase.PreferenceUserUseCase;
import io.velsavio.capture.feature.projectintro.factory.ProjectDetailModelMapper;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.repository.project.ProjectRepository;
import javax.inject.Provider;

public final class ProjectIntroScreenFactory implements Factory {
  private final Provider<ProjectIntroScreenPresenter> presenterProvider;
  private final Provider<ProjectRepository> repositoryProvider;
  private final Provider<PreferenceUserUseCase> useCaseProvider;
  private final Provider<ProjectDetailModelMapper> helperProvider;
  private final Provider<SchedulerProvider> dependencyProvider;

  public ProjectIntroScreenFactory(
      Provider<ProjectIntroScreenPresenter> presenterProvider,
      Provider<ProjectRepository> repositoryProvider,
      Provider<PreferenceUserUseCase> useCaseProvider,
      Provider<ProjectDetailModelMapper> helperProvider,
      Provider<SchedulerProvider> dependencyProvider) {
    this.presenterProvider = presenterProvider;
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
    this.helperProvider = helperProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public final Object get() {
    BasePresenter<ProjectIntroScreenPresenter> presenterBasePresenter =
        new ProjectIntroPresenterImpl(presenterProvider.get(), repositoryProvider.get(),
            useCaseProvider.get(), helperProvider.get());
    // The scheduler provider is not a constructor argument, so it is attached here, before the
    // instance leaves the factory; every presenter returned by get() has had setSchedulerProvider
    // called on it.
    presenterBasePresenter.setSchedulerProvider(dependencyProvider.get());
    return presenterBasePresenter;
  }
}
