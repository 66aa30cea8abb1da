/*
 * Dagger factory for SignInWithPreferencesUseCase. It holds seven providers, and on each get it
 * draws one value from every provider and passes them positionally to the constructor. Compared
 * with SignInUseCaseFactory, it adds a PreferenceStore and puts the user repository ahead of FCM
 * tokens.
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
 * Builds a SignInWithPreferencesUseCase. It takes the same seven dependencies, in the same order,
 * as AccountUseCaseFactory, but has a public constructor instead of create().
 */
public final class SignInWithPreferencesUseCaseFactory implements dagger.internal.Factory<SignInWithPreferencesUseCase> {
    private final Provider<AuthenticationRepository> authenticationRepositoryProvider;
  /**
   * Named settingsProvider but yields an AuthRepository; it is the second argument.
   */
  private final Provider<AuthRepository> settingsProvider;

  private final Provider<MetadataRepository> metadataRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<FcmTokens> fcmProvider;

  /**
   * Named deviceRepositoryProvider yet supplies the PreferenceStore, which is passed sixth.
   */
  private final Provider<PreferenceStore> deviceRepositoryProvider;

  /**
   * The session repository is always passed last.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Parameter order matches the field order and the argument order in get; distinct Provider types
   * make misordered assignments fail to compile.
   */
  public SignInWithPreferencesUseCaseFactory(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<AuthRepository> settingsProvider,
      Provider<MetadataRepository> metadataRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FcmTokens> fcmProvider,
      Provider<PreferenceStore> deviceRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // Providers are only stored here; none is asked for a value until get runs, so building the
    // factory creates no dependencies.
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.metadataRepositoryProvider = metadataRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.fcmProvider = fcmProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public final SignInWithPreferencesUseCase get() {
    // Arguments are positional: authentication, settings, metadata, user, fcm, device, session.
    // Each call builds a new instance and fetches every dependency at that moment.
    return new SignInWithPreferencesUseCase(
        authenticationRepositoryProvider.get(),
        settingsProvider.get(),
        metadataRepositoryProvider.get(),
        userRepositoryProvider.get(),
        fcmProvider.get(),
        deviceRepositoryProvider.get(),
        sessionRepositoryProvider.get());
  }
}
