package io.velsavio.capture.business.usecase;

import io.velsavio.capture.account.system.AuthRepository;
import io.velsavio.capture.framework.fcm.FcmTokens;
import io.velsavio.capture.repository.authentication.AuthenticationRepository;
import io.velsavio.capture.repository.metadata.MetadataRepository;
import io.velsavio.capture.repository.preferences.PreferenceStore;
import io.velsavio.capture.repository.session.SessionRepository;
import io.velsavio.capture.repository.user.UserRepository;

import javax.a.a_2;

/**
 * Builds a LoginUseCase from seven dependencies. The constructor is private, so create() is the
 * only way to get an instance.
 */
public final class AccountUseCaseFactory implements dagger.a.b<LoginUseCase> {
    private final a_2<AuthenticationRepository> authenticationRepositoryProvider;
  private final a_2<AuthRepository> settingsProvider;

  private final a_2<MetadataRepository> metadataRepositoryProvider;

  private final a_2<UserRepository> userRepositoryProvider;

  private final a_2<FcmTokens> fcmProvider;

  private final a_2<PreferenceStore> deviceRepositoryProvider;

  private final a_2<SessionRepository> sessionRepositoryProvider;

  private AccountUseCaseFactory(
      a_2<AuthenticationRepository> authenticationRepositoryProvider,
      a_2<AuthRepository> settingsProvider,
      a_2<MetadataRepository> metadataRepositoryProvider,
      a_2<UserRepository> userRepositoryProvider,
      a_2<FcmTokens> fcmProvider,
      a_2<PreferenceStore> deviceRepositoryProvider,
      a_2<SessionRepository> sessionRepositoryProvider) {
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.metadataRepositoryProvider = metadataRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.fcmProvider = fcmProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Arguments pass through by position, so create(), the constructor and a() share one order:
   * authentication, settings, metadata, user, fcm, device, session.
   */
  public static dagger.a.b<LoginUseCase> create(
      a_2<AuthenticationRepository> authenticationRepositoryProvider,
      a_2<AuthRepository> settingsProvider,
      a_2<MetadataRepository> metadataRepositoryProvider,
      a_2<UserRepository> userRepositoryProvider,
      a_2<FcmTokens> fcmProvider,
      a_2<PreferenceStore> deviceRepositoryProvider,
      a_2<SessionRepository> sessionRepositoryProvider) {
    return new AccountUseCaseFactory(
        authenticationRepositoryProvider,
        settingsProvider,
        metadataRepositoryProvider,
        userRepositoryProvider,
        fcmProvider,
        deviceRepositoryProvider,
        sessionRepositoryProvider);
  }

  @Override
  public final LoginUseCase a() {
    // A new LoginUseCase is built on every call, and each dependency is fetched now rather than
    // when the factory was created.
    return new LoginUseCase(
        authenticationRepositoryProvider.a(),
        settingsProvider.a(),
        metadataRepositoryProvider.a(),
        userRepositoryProvider.a(),
        fcmProvider.a(),
        deviceRepositoryProvider.a(),
        sessionRepositoryProvider.a());
  }
}
