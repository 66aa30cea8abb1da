/*
 * Dagger factory that builds a new CameraCapturePresenter on each get(), passing the current value
 * of the presenter provider to its constructor and then attaching a scheduler provider.
 */
package io.velsavio.capture.feature.camera.capture;

import dagger.internal.Factory;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;

import javax.inject.Provider;

public final class CaptureHostPresenterFactory implements Factory {
   private final Provider<CaptureHostPresenter> presenterProvider;

   private final Provider<SchedulerProvider> schedulerProvider;

   public CaptureHostPresenterFactory(Provider<CaptureHostPresenter> presenterProvider, Provider<SchedulerProvider> schedulerProvider) {
      this.presenterProvider = presenterProvider;
      this.schedulerProvider = schedulerProvider;
   }

   @Override
   public final Object get() {
      BasePresenter<CaptureHostPresenter> result = new CameraCapturePresenter(presenterProvider.get());
      // The scheduler provider is set right after construction, so the presenter already has it
      // when get() hands it back.
      result.setSchedulerProvider(schedulerProvider.get());
      return result;
   }
}
