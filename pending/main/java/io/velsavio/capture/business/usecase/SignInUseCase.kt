package io.velsavio.capture.business.usecase

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.velsavio.capture.account.AuthenticatorResult
import io.velsavio.capture.account.system.AuthRepository
import io.velsavio.capture.business.model.User
import io.velsavio.capture.framework.fcm.FcmTokens
import io.velsavio.capture.repository.authentication.AuthenticationRepository
import io.velsavio.capture.repository.metadata.MetadataRepository
import io.velsavio.capture.repository.session.SessionRepository
import io.velsavio.capture.repository.user.UserRepository

/**
 * Use case for signing in a user.
 */

class SignInUseCase(
    val authenticationRepository: AuthenticationRepository,
    internal val accountManagerWrapper: AuthRepository,
    internal val metadataRepository: MetadataRepository,
    private val pushTokenManager: FcmTokens,
    internal val userRepository: UserRepository,
    internal val userSession: SessionRepository
) {

  /**
   * Expects a User as input.
   */
  class SignInFlow constructor(private val useCase: SignInUseCase) : Function<Any, Any> {
    override fun apply(o: Any): Any {
      // Any other type throws ClassCastException before anything is stored.
      val user = o as User
      // The app version doubles as the stored account type.
      val appVersion = useCase.metadataRepository.appVersion
      val account = AuthenticatorResult.Builder()
          .setAccountType(appVersion)
          .setAuthAccount(user.email)
          .setAuthToken(user.accessToken)
          .withUserId(user.id)
          .build()
      // Auth is saved, then read back. The session uses the read-back name, id and token, not the
      // User's. The flow yields the built account.
      return useCase.accountManagerWrapper
          .saveAuth(account)
          .flatMap { useCase.accountManagerWrapper.loadAuth() }
          .flatMap { accountInfo -> useCase.userRepository.saveUser(user).toSingleDefault(accountInfo) }
          .doOnSuccess(Consumer { accountInfo -> useCase.userSession.saveSession(accountInfo.accountName, accountInfo.userId, accountInfo.accessToken, user) })
          .flatMapCompletable(Function { _ -> useCase.userRepository.updatePushToken(FcmTokens.token) })
          .toSingleDefault(account)
          .map { _ -> account }
    }
  }
}
