/*
 * Dagger factory that builds a new CameraPreviewPresenterImpl on each get() from the presenter
 * provider's current value. It then sets the scheduler provider on it and returns it.
 */
package io.velsavio.capture.feature.camera.preview;

import dagger.internal.Factory;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;

import javax.inject.Provider;

public final class PreviewPresenterFactory implements Factory {
   private final Provider<PreviewPresenter> presenterProvider;

   private final Provider<SchedulerProvider> schedulerProvider;

   public PreviewPresenterFactory(Provider<PreviewPresenter> presenterProvider,
           Provider<SchedulerProvider> schedulerProvider) {
      this.presenterProvider = presenterProvider;
      this.schedulerProvider = schedulerProvider;
   }

   @Override
   public final Object get() {
      // Only the presenter provider feeds the constructor; no repository is involved.
      BasePresenter<PreviewPresenter> result = new CameraPreviewPresenterImpl(presenterProvider
            .get());
      result.setSchedulerProvider(schedulerProvider.get());
      return result;
   }
}
