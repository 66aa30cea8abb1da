/*
 * Dagger factory that wraps the provided ProjectIntroPresenter in a new ProjectIntroViewPresenter
 * on each get() call.
 */
package io.velsavio.capture.feature.projectintro;

import dagger.internal.Factory;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import javax.inject.Provider;

public final class ProjectIntroViewPresenterFactory implements Factory {
  private final Provider<ProjectIntroPresenter> presenterProvider;
  private final Provider<SchedulerProvider> dependencyProvider;

  public ProjectIntroViewPresenterFactory(
      Provider<ProjectIntroPresenter> presenterProvider,
      Provider<SchedulerProvider> dependencyProvider) {
    this.presenterProvider = presenterProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public final Object get() {
    BasePresenter<ProjectIntroPresenter> presenterBasePresenter =
        new ProjectIntroViewPresenter(
            presenterProvider.get());
    // The scheduler provider is set by setter after construction, so it has to be set here before
    // the presenter is returned; returning first would leave it unset.
    presenterBasePresenter.setSchedulerProvider(dependencyProvider.get());
    return presenterBasePresenter;
  }
}
