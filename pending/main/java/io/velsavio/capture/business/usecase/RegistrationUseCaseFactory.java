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
 * Builds a SignInWithPreferencesUseCase. It takes the same seven dependencies, in the same order,
 * as AccountUseCaseFactory, but has a public constructor instead of create().
 */
public final class RegistrationUseCaseFactory implements dagger.a.b<SignInWithPreferencesUseCase> {
    private final a_2<AuthenticationRepository> authenticationRepositoryProvider;
  private final a_2<AuthRepository> settingsProvider;

  private final a_2<MetadataRepository> metadataRepositoryProvider;

  private final a_2<UserRepository> userRepositoryProvider;

  private final a_2<FcmTokens> fcmProvider;

  private final a_2<PreferenceStore> deviceRepositoryProvider;

  private final a_2<SessionRepository> sessionRepositoryProvider;

  public RegistrationUseCaseFactory(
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

  @Override
  public final SignInWithPreferencesUseCase a() {
    // Arguments are positional: authentication, settings, metadata, user, fcm, device, session.
    // Each call builds a new instance and fetches every dependency at that moment.
    return new SignInWithPreferencesUseCase(
        authenticationRepositoryProvider.a(),
        settingsProvider.a(),
        metadataRepositoryProvider.a(),
        userRepositoryProvider.a(),
        fcmProvider.a(),
        deviceRepositoryProvider.a(),
        sessionRepositoryProvider.a());
  }
}
