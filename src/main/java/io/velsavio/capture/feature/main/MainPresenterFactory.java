/*
 * Dagger factory that builds a new MainPresenter on each get(). It uses the current values of four
 * providers, namely the main screen, session repository, entry repository and user model mapper,
 * in that constructor order. It then sets the fifth provider's scheduler provider on the presenter
 * before returning it.
 */
package io.velsavio.capture.feature.main;

import dagger.internal.Factory;
import io.velsavio.capture.feature.account.profile.avatar.UserModelMapper;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.repository.entries.EntryRepository;
import io.velsavio.capture.repository.session.SessionRepository;

import javax.inject.Provider;

public final class MainPresenterFactory implements Factory {
   private final Provider<MainScreen> presenterProvider;

   private final Provider<SessionRepository> sessionRepositoryProvider;

   /**
    * Supplies the EntryRepository passed as MainPresenter's third constructor argument.
    */
   private final Provider<EntryRepository> userRepositoryProvider;

   /**
    * Supplies the UserModelMapper passed as MainPresenter's fourth constructor argument.
    */
   private final Provider<UserModelMapper> profileViewModelProvider;

   private final Provider<SchedulerProvider> schedulerProvider;

   public MainPresenterFactory(Provider<MainScreen> presenterProvider,
           Provider<SessionRepository> sessionRepositoryProvider,
           Provider<EntryRepository> userRepositoryProvider,
           Provider<UserModelMapper> profileViewModelProvider,
           Provider<SchedulerProvider> schedulerProvider) {
      this.presenterProvider = presenterProvider;
      this.sessionRepositoryProvider = sessionRepositoryProvider;
      this.userRepositoryProvider = userRepositoryProvider;
      this.profileViewModelProvider = profileViewModelProvider;
      this.schedulerProvider = schedulerProvider;
   }

   @Override
   public final Object get() {
      // Nothing here caches the presenter; every get() call constructs a separate MainPresenter.
      BasePresenter<MainScreen> result = new MainPresenter(presenterProvider.get(), sessionRepositoryProvider.get(),
              userRepositoryProvider.get(), profileViewModelProvider.get());
      result.setSchedulerProvider(schedulerProvider.get());
      return result;
   }
}
