/*
 * Builds a LoginUseCase from seven injected providers for Dagger. create() only stores the
 * providers in a new factory, and nothing is resolved until get() runs. Each get() call asks every
 * provider for a value and hands all seven to a new LoginUseCase, so this factory caches nothing
 * and any sharing of instances comes from the providers themselves.
 */
package io.velsavio.capture.business.usecase;

import io.velsavio.capture.account.system.AuthRepository;
import io.velsavio.capture.framework.fcm.FcmTokens;
import io.velsavio.capture.repository.authentication.AuthenticationRepository;
import io.velsavio.capture.repository.metadata.MetadataRepository;
import io.velsavio.capture.repository.preferences.PreferenceStore;
import io.velsavio.capture.repository.session.SessionRepository;
import io.velsavio.capture.repository.user.UserRepository;

import javax.inject.Provider;

/**
 * Holds providers rather than repository instances, so the factory can exist before any repository
 * has been built.
 */
public final class AccountUseCaseFactory implements dagger.internal.Factory<LoginUseCase> {
    private final Provider<AuthenticationRepository> authenticationRepositoryProvider;
  /**
   * Supplies the AuthRepository that get() passes as the second argument of LoginUseCase.
   */
  private final Provider<AuthRepository> settingsProvider;

  private final Provider<MetadataRepository> metadataRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Only the provider is kept here; its get() is called once for every LoginUseCase built.
   */
  private final Provider<FcmTokens> fcmProvider;

  /**
   * Supplies the PreferenceStore that get() passes sixth to LoginUseCase.
   */
  private final Provider<PreferenceStore> deviceRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Private, so create() is the only way to obtain this factory.
   */
  private AccountUseCaseFactory(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<AuthRepository> settingsProvider,
      Provider<MetadataRepository> metadataRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FcmTokens> fcmProvider,
      Provider<PreferenceStore> deviceRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.metadataRepositoryProvider = metadataRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.fcmProvider = fcmProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Arguments pass through by position, so create(), the constructor and get() share one order:
   * authentication, settings, metadata, user, fcm, device, session.
   */
  public static dagger.internal.Factory<LoginUseCase> create(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<AuthRepository> settingsProvider,
      Provider<MetadataRepository> metadataRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FcmTokens> fcmProvider,
      Provider<PreferenceStore> deviceRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new AccountUseCaseFactory(
        authenticationRepositoryProvider,
        settingsProvider,
        metadataRepositoryProvider,
        userRepositoryProvider,
        fcmProvider,
        deviceRepositoryProvider,
        sessionRepositoryProvider);
  }

  /**
   * Java evaluates the arguments left to right, so the providers are asked in field order; if one
   * throws, the later ones are never called and no LoginUseCase is built.
   */
  @Override
  public final LoginUseCase get() {
    return new LoginUseCase(
        authenticationRepositoryProvider.get(),
        settingsProvider.get(),
        metadataRepositoryProvider.get(),
        userRepositoryProvider.get(),
        fcmProvider.get(),
        deviceRepositoryProvider.get(),
        sessionRepositoryProvider.get());
  }
}
