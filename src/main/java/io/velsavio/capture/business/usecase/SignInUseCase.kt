/*
 * Signs a user in through the authentication repository, then hands the returned User to
 * SignInFlow, which stores the account, saves the user, updates the session and registers the push
 * token. All steps run in strict order inside one Rx chain, so an error at any step ends the chain
 * with that error and skips the rest.
 */
package io.velsavio.capture.business.usecase

import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.velsavio.capture.account.AuthData
import io.velsavio.capture.account.system.AuthRepository
import io.velsavio.capture.business.model.BaseModel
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
   * Registers the account, then signs its user in.
   */
  fun createAccount(request: BaseModel): Single<AuthData> =
      authenticationRepository.signIn(request).flatMap(SignInFlow(this))

  /**
   * Stores the signed-in user's account and starts the session.
   */
  class SignInFlow constructor(private val useCase: SignInUseCase) : Function<User, Single<AuthData>> {
    // Each step starts only after the previous one succeeds; the session gets its credentials from
    // the account read back by loadAuth, not from the one built here.
    override fun apply(user: User): Single<AuthData> {
      val accountType = useCase.metadataRepository.accountType
      // Combines the signed-in user's email, access token and id with the account type taken from
      // the metadata repository.
      val account = AuthData.Builder()
          .setAccountType(accountType)
          .setAuthAccount(user.email)
          .setAuthToken(user.accessToken)
          .setUserId(user.id)
          .build()
      // The final toSingleDefault and map both yield the locally built account, so callers receive
      // it rather than the value loadAuth emitted.
      return useCase.accountManagerWrapper
          .saveAuth(account)
          .flatMap { useCase.accountManagerWrapper.loadAuth() }
          .flatMap { accountInfo -> useCase.userRepository.saveUser(user).toSingleDefault(accountInfo) }
          .doOnSuccess(Consumer { accountInfo -> useCase.userSession.updateCredentials(accountInfo.accountName, accountInfo.userId, accountInfo.accessToken, user) })
          .flatMapCompletable(Function { _ -> useCase.userRepository.updatePushToken(FcmTokens.getToken()) })
          .toSingleDefault(account)
          .map { _ -> account }
    }
  }
}
