/*
 * Dagger factory that builds a new UploadInterstitialPresenterImpl on each get(). It constructs it
 * from an InterstitialView and a PreferenceStore, then sets the scheduler provider on it.
 */
package io.velsavio.capture.feature.interstitial;

import dagger.internal.Factory;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.repository.preferences.PreferenceStore;

import javax.inject.Provider;

public final class InterstitialPresenterFactory implements Factory {
   /**
    * Yields the InterstitialView passed as the presenter's first constructor argument.
    */
   private final Provider<InterstitialView> presenterProvider;

   /**
    * Yields the PreferenceStore passed as the presenter's second constructor argument.
    */
   private final Provider<PreferenceStore> adRepositoryProvider;

   private final Provider<SchedulerProvider> schedulerProvider;

   public InterstitialPresenterFactory(Provider<InterstitialView> presenterProvider,
           Provider<PreferenceStore> adRepositoryProvider,
           Provider<SchedulerProvider> schedulerProvider) {
      this.presenterProvider = presenterProvider;
      this.adRepositoryProvider = adRepositoryProvider;
      this.schedulerProvider = schedulerProvider;
   }

   @Override
   public final Object get() {
      BasePresenter<InterstitialView> result = new UploadInterstitialPresenterImpl(presenterProvider.get(), adRepositoryProvider.get());
      result.setSchedulerProvider(schedulerProvider.get());
      return result;
   }
}
