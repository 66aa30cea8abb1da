/*
 * Dagger factory that wraps the provided QuickShotPresenter in a new QuickShotPresenterImpl on
 * every get() call and sets its scheduler provider before handing it out.
 */
package io.velsavio.capture.feature.quickshot;

import dagger.internal.Factory;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import javax.inject.Provider;

public final class QuickShotViewPresenterFactory implements Factory {
  private final Provider<QuickShotPresenter> presenterProvider;
  private final Provider<SchedulerProvider> dependencyProvider;

  public QuickShotViewPresenterFactory(Provider<QuickShotPresenter> presenterProvider,
      Provider<SchedulerProvider> dependencyProvider) {
    this.presenterProvider = presenterProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public final Object get() {
    BasePresenter<QuickShotPresenter> presenterBasePresenter =
        new QuickShotPresenterImpl(presenterProvider.get());
    // This is done after construction because the scheduler provider is not a constructor
    // argument; skipping it would return a presenter with none attached.
    presenterBasePresenter.setSchedulerProvider(dependencyProvider.get());
    return presenterBasePresenter;
  }
}
