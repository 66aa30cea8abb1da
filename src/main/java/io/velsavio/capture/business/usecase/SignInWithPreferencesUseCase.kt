/*
 * Turns a signed-in User into stored authenticator data. SignInWithPreferencesFlow builds the data
 * with AuthenticatorMapper, saves it, saves the user, updates the session and the preference
 * store, then registers the push token. Each step waits for the previous one, so an error ends the
 * chain and skips what follows.
 */
package io.velsavio.capture.business.usecase

import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.velsavio.capture.account.AuthData
import io.velsavio.capture.account.system.AuthRepository
import io.velsavio.capture.business.mapper.AuthenticatorMapper
import io.velsavio.capture.business.model.User
import io.velsavio.capture.framework.fcm.FcmTokens
import io.velsavio.capture.repository.authentication.AuthenticationRepository
import io.velsavio.capture.repository.metadata.MetadataRepository
import io.velsavio.capture.repository.preferences.PreferenceStore
import io.velsavio.capture.repository.session.SessionRepository
import io.velsavio.capture.repository.user.UserRepository

/**
 * Use case for signing in a user.
 */

class SignInWithPreferencesUseCase(
    val authenticationRepository: AuthenticationRepository,
    internal val accountManagerWrapper: AuthRepository,
    internal val metadataRepository: MetadataRepository,
    internal val userRepository: UserRepository,
    private val pushTokenManager: FcmTokens,
    val preferenceRepository: PreferenceStore,
    internal val userSession: SessionRepository
) {

  /**
   * Implements the Rx Function interface so it can be passed to flatMap on a Single of User; every
   * repository it uses comes from the given use case.
   */
  class SignInWithPreferencesFlow constructor(private val useCase: SignInWithPreferencesUseCase) : Function<User, Single<AuthData>> {
    override fun apply(user: User): Single<AuthData> {
      val buildAuthenticatorResult = AuthenticatorMapper.buildAuthenticatorResult(user, useCase.metadataRepository.accountType)
      // Session credentials come from the value saveAuth emits, while the chain finally emits the
      // mapped result itself.
      return useCase.accountManagerWrapper
          .saveAuth(buildAuthenticatorResult)
          .flatMap { result ->
            useCase.userRepository.saveUser(user).toSingleDefault(result)
          }
          .doOnSuccess(Consumer { result ->
            useCase.userSession.updateCredentials(result.authAccount, result.userId, result.authToken, user)
            // Runs only after saveUser completes and right after the session update, before the
            // push token is sent.
            useCase.preferenceRepository.userName = ""
          })
          .flatMapCompletable(Function { _ -> useCase.userRepository.updatePushToken(FcmTokens.getToken()) })
          .toSingleDefault(buildAuthenticatorResult)
    }
  }
}
