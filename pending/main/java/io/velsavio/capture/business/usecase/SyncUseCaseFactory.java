package io.velsavio.capture.business.usecase;

import android.content.Context;

import io.velsavio.capture.framework.fcm.FcmTokens;
import io.velsavio.capture.repository.authentication.AuthenticationRepository;
import io.velsavio.capture.repository.user.UserRepository;
import io.velsavio.capture.service.sync.SyncJobScheduler;
import io.velsavio.capture.service.uploadmanager.UploadManager;

import javax.a.a_2;

/**
 * Builds a LogoutUseCase. It has a public constructor and no create() method, and it is the only
 * factory here that also needs a Context.
 */
public final class SyncUseCaseFactory implements dagger.a.b<LogoutUseCase> {
    private final a_2<FcmTokens> fcmProvider;

  private final a_2<AuthenticationRepository> authenticationRepositoryProvider;

  private final a_2<UserRepository> userRepositoryProvider;

  private final a_2<UploadManager> uploadManagerProvider;

  private final a_2<SyncJobScheduler> syncServiceProvider;

  private final a_2<Context> contextProvider;

  public SyncUseCaseFactory(
      a_2<FcmTokens> fcmProvider,
      a_2<AuthenticationRepository> authenticationRepositoryProvider,
      a_2<UserRepository> userRepositoryProvider,
      a_2<UploadManager> uploadManagerProvider,
      a_2<SyncJobScheduler> syncServiceProvider,
      a_2<Context> contextProvider) {
    this.fcmProvider = fcmProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.uploadManagerProvider = uploadManagerProvider;
    this.syncServiceProvider = syncServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final LogoutUseCase a() {
    // Each call builds a fresh LogoutUseCase and fetches all six dependencies, the Context
    // included, at that moment.
    return new LogoutUseCase(
        fcmProvider.a(),
        authenticationRepositoryProvider.a(),
        userRepositoryProvider.a(),
        uploadManagerProvider.a(),
        syncServiceProvider.a(),
        contextProvider.a());
  }
}
