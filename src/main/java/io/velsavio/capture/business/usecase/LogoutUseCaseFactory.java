/*
 * Dagger factory for LogoutUseCase. It stores six providers: FCM tokens, authentication, user
 * data, upload management, sync scheduling and a Context. Each one is asked for a value only when
 * get runs, and the values go to the LogoutUseCase constructor in that fixed positional order.
 */
package io.velsavio.capture.business.usecase;

import android.content.Context;

import io.velsavio.capture.framework.fcm.FcmTokens;
import io.velsavio.capture.repository.authentication.AuthenticationRepository;
import io.velsavio.capture.repository.user.UserRepository;
import io.velsavio.capture.service.sync.SyncJobScheduler;
import io.velsavio.capture.service.uploadmanager.UploadManager;

import javax.inject.Provider;

/**
 * Builds a LogoutUseCase. It has a public constructor and no create() method, and it is the only
 * factory here that also needs a Context.
 */
public final class LogoutUseCaseFactory implements dagger.internal.Factory<LogoutUseCase> {
    private final Provider<FcmTokens> fcmProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UploadManager> uploadManagerProvider;

  /**
   * Named syncServiceProvider but supplies a SyncJobScheduler, the fifth constructor argument.
   */
  private final Provider<SyncJobScheduler> syncServiceProvider;

  /**
   * Last argument; the use case gets whatever Context the graph binds, so its lifetime depends on
   * that binding.
   */
  private final Provider<Context> contextProvider;

  /**
   * Each field has a distinct Provider type, so swapping two of the assignments below fails to
   * compile.
   */
  public LogoutUseCaseFactory(
      Provider<FcmTokens> fcmProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UploadManager> uploadManagerProvider,
      Provider<SyncJobScheduler> syncServiceProvider,
      Provider<Context> contextProvider) {
    this.fcmProvider = fcmProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.uploadManagerProvider = uploadManagerProvider;
    this.syncServiceProvider = syncServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final LogoutUseCase get() {
    // Each call builds a fresh LogoutUseCase and fetches all six dependencies, the Context
    // included, at that moment.
    return new LogoutUseCase(
        fcmProvider.get(),
        authenticationRepositoryProvider.get(),
        userRepositoryProvider.get(),
        uploadManagerProvider.get(),
        syncServiceProvider.get(),
        contextProvider.get());
  }
}
