/*
 * Dagger factory that builds a new JoinProjectPresenter per get call from the view, project
 * repository and metadata use case. It sets the scheduler provider on each presenter before
 * returning it. Instances come only from the static create method, because the constructor is
 * private.
 */
package io.velsavio.capture.feature.main.join;

import dagger.internal.Factory;
import io.velsavio.capture.business.usecase.ProjectMetadataUseCase;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.repository.project.ProjectRepository;

import javax.inject.Provider;

public final class JoinProjectPresenter_Factory implements Factory {
  private final Provider<JoinProjectScreen> presenterProvider;

  private final Provider<ProjectRepository> repositoryProvider;

  private final Provider<ProjectMetadataUseCase> useCaseProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Private, so create is the single entry point; the constructor only stores the providers
   * without calling them.
   */
  private JoinProjectPresenter_Factory(Provider<JoinProjectScreen> presenterProvider,
      Provider<ProjectRepository> repositoryProvider,
      Provider<ProjectMetadataUseCase> useCaseProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.presenterProvider = presenterProvider;
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public final Object get() {
      // Every provider is read anew on each call, so whether dependencies are shared depends on
      // their own scoping.
      final BasePresenter<JoinProjectScreen> presenter = new JoinProjectPresenter(
              presenterProvider.get(),
              repositoryProvider.get(),
              useCaseProvider.get());
      // Set after construction because the presenter's constructor takes only three arguments.
      presenter.setSchedulerProvider(schedulerProvider.get());
      return presenter;
  }

  /**
   * Returns the factory typed to JoinProjectPresenter, while get itself returns Object.
   */
  public static Factory<JoinProjectPresenter> create(
      Provider<JoinProjectScreen> presenterProvider,
      Provider<ProjectRepository> repositoryProvider,
      Provider<ProjectMetadataUseCase> useCaseProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new JoinProjectPresenter_Factory(
        presenterProvider, repositoryProvider, useCaseProvider, schedulerProvider);
  }
}
