/*
 * Dagger factory for the quick shot screen's presenter. get() builds a new
 * ProjectListPresenterImpl from the QuickShotScreenPresenter, the project repository and the
 * ProjectDetailModelMapper, then attaches the scheduler provider before returning it.
 */
package io.velsavio.capture.feature.quickshot;

import dagger.internal.Factory;
import io.velsavio.capture.feature.projectintro.factory.ProjectDetailModelMapper;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.repository.project.ProjectRepository;
import javax.inject.Provider;

public final class QuickShotScreenFactory implements Factory {

  private final Provider<QuickShotScreenPresenter> presenterProvider;
  private final Provider<ProjectRepository> repositoryProvider;
  private final Provider<ProjectDetailModelMapper> helperProvider;
  private final Provider<SchedulerProvider> dependencyProvider;

  public QuickShotScreenFactory(
      Provider<QuickShotScreenPresenter> presenterProvider,
      Provider<ProjectRepository> repositoryProvider,
      Provider<ProjectDetailModelMapper> helperProvider,
      Provider<SchedulerProvider> dependencyProvider) {
    this.presenterProvider = presenterProvider;
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public final Object get() {
    BasePresenter<QuickShotScreenPresenter> presenterBasePresenter =
        new ProjectListPresenterImpl(presenterProvider.get(), repositoryProvider.get(),
            helperProvider.get());
    // The scheduler provider is set by setter after the constructor runs, so it is attached here
    // before get() returns; each presenter from this factory has it set before any caller can use
    // it.
    presenterBasePresenter.setSchedulerProvider(dependencyProvider.get());
    return presenterBasePresenter;
  }
}
