/*
 * Dagger factory that builds a new CameraCapturePresenterImpl on each get(). It reads the
 * presenter and project repository providers, passes their values to the constructor in that
 * order, and sets the scheduler provider before returning the result as a plain Object.
 */
package io.velsavio.capture.feature.camera.capture;

import dagger.internal.Factory;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.repository.project.ProjectRepository;

import javax.inject.Provider;

public final class CapturePresenterFactory implements Factory {
   private final Provider<CapturePresenter> presenterProvider;

   private final Provider<ProjectRepository> projectRepositoryProvider;

   private final Provider<SchedulerProvider> schedulerProvider;

   public CapturePresenterFactory(Provider<CapturePresenter> presenterProvider, Provider<ProjectRepository> projectRepositoryProvider, Provider<SchedulerProvider> schedulerProvider) {
      this.presenterProvider = presenterProvider;
      this.projectRepositoryProvider = projectRepositoryProvider;
      this.schedulerProvider = schedulerProvider;
   }

   @Override
   public final Object get() {
      // Both providers are read on every call, so each new presenter gets whatever those providers
      // return at that moment.
      BasePresenter<CapturePresenter> result = new CameraCapturePresenterImpl(presenterProvider.get(), projectRepositoryProvider.get());
      result.setSchedulerProvider(schedulerProvider.get());
      return result;
   }
}
