package io.velsavio.capture.business.usecase;

import io.velsavio.capture.account.system.AuthRepository;
import io.velsavio.capture.framework.fcm.FcmTokens;
import io.velsavio.capture.repository.authentication.AuthenticationRepository;
import io.velsavio.capture.repository.metadata.MetadataRepository;
import io.velsavio.capture.repository.session.SessionRepository;
import io.velsavio.capture.repository.user.UserRepository;

import javax.a.a_2;

/**
 * Builds a SignInUseCase from six dependencies. It lacks the preference store that the login and
 * registration factories pass.
 */
public final class SessionUseCaseFactory implements dagger.a.b<SignInUseCase> {
    private final a_2<AuthenticationRepository> authenticationRepositoryProvider;
  private final a_2<AuthRepository> settingsProvider;

  private final a_2<MetadataRepository> metadataRepositoryProvider;

  private final a_2<FcmTokens> fcmProvider;

  private final a_2<UserRepository> userRepositoryProvider;

  private final a_2<SessionRepository> sessionRepositoryProvider;

  public SessionUseCaseFactory(
      a_2<AuthenticationRepository> authenticationRepositoryProvider,
      a_2<AuthRepository> settingsProvider,
      a_2<MetadataRepository> metadataRepositoryProvider,
      a_2<FcmTokens> fcmProvider,
      a_2<UserRepository> userRepositoryProvider,
      a_2<SessionRepository> sessionRepositoryProvider) {
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.metadataRepositoryProvider = metadataRepositoryProvider;
    this.fcmProvider = fcmProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public final SignInUseCase a() {
    // Here fcm comes before user, the reverse of the login and registration factories, so keep
    // this order when editing. A new instance is built per call.
    return new SignInUseCase(
        authenticationRepositoryProvider.a(),
        settingsProvider.a(),
        metadataRepositoryProvider.a(),
        fcmProvider.a(),
        userRepositoryProvider.a(),
        sessionRepositoryProvider.a());
  }
}
