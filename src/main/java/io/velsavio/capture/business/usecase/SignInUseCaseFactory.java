/*
 * Dagger factory for SignInUseCase. It keeps six providers: authentication, an AuthRepository,
 * metadata, FCM tokens, user data and session. It asks each one for a value inside get and passes
 * the values to the constructor in that positional order. No value is cached, so any sharing is
 * left to how the providers are scoped.
 */
package io.velsavio.capture.business.usecase;

import io.velsavio.capture.account.system.AuthRepository;
import io.velsavio.capture.framework.fcm.FcmTokens;
import io.velsavio.capture.repository.authentication.AuthenticationRepository;
import io.velsavio.capture.repository.metadata.MetadataRepository;
import io.velsavio.capture.repository.session.SessionRepository;
import io.velsavio.capture.repository.user.UserRepository;

import javax.inject.Provider;

/**
 * Builds a SignInUseCase from six dependencies. It lacks the preference store that the login and
 * SignInWithPreferences factories pass.
 */
public final class SignInUseCaseFactory implements dagger.internal.Factory<SignInUseCase> {
    private final Provider<AuthenticationRepository> authenticationRepositoryProvider;
  /**
   * Named settingsProvider, though it yields an AuthRepository from the account system package
   * rather than the authentication repository; it is the second argument.
   */
  private final Provider<AuthRepository> settingsProvider;

  private final Provider<MetadataRepository> metadataRepositoryProvider;

  private final Provider<FcmTokens> fcmProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Every parameter has its own type, so misordered assignments below fail to compile; the order
   * used in get is what the SignInUseCase constructor receives.
   */
  public SignInUseCaseFactory(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<AuthRepository> settingsProvider,
      Provider<MetadataRepository> metadataRepositoryProvider,
      Provider<FcmTokens> fcmProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // A null provider is stored without a check and only surfaces as an exception when get
    // dereferences it.
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.metadataRepositoryProvider = metadataRepositoryProvider;
    this.fcmProvider = fcmProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public final SignInUseCase get() {
    // Here fcm comes before user, unlike the login and SignInWithPreferences factories, so keep
    // this order when editing. A new instance is built per call.
    return new SignInUseCase(
        authenticationRepositoryProvider.get(),
        settingsProvider.get(),
        metadataRepositoryProvider.get(),
        fcmProvider.get(),
        userRepositoryProvider.get(),
        sessionRepositoryProvider.get());
  }
}
