/*
 * Turns a LoginRequest into a signed-in account. Each request subtype picks an
 * AuthenticationRepository call that yields a user. A shared tail then builds an authenticator
 * from that user and the account type, saves it through AuthRepository, stores the user, updates
 * the session credentials and sends the current push token. The returned Single emits the
 * authenticator only after every step succeeds; an error at any step ends the chain and skips the
 * later steps.
 */
package io.velsavio.capture.business.usecase

import io.reactivex.Single
import io.velsavio.capture.account.AuthData
import io.velsavio.capture.account.system.AuthRepository
import io.velsavio.capture.business.mapper.AuthenticatorMapper
import io.velsavio.capture.business.model.RegistrationWithFacebookRequest
import io.velsavio.capture.framework.fcm.FcmTokens
import io.velsavio.capture.repository.authentication.AuthenticationRepository
import io.velsavio.capture.repository.metadata.MetadataRepository
import io.velsavio.capture.repository.preferences.PreferenceStore
import io.velsavio.capture.repository.session.SessionRepository
import io.velsavio.capture.repository.user.UserRepository

class LoginUseCase(
    private val authenticationRepository: AuthenticationRepository,
    private val accountManagerWrapper: AuthRepository,
    private val metadataRepository: MetadataRepository,
    private val userRepository: UserRepository,
    private val pushTokenManager: FcmTokens,
    private val preferenceRepository: PreferenceStore,
    private val userSession: SessionRepository
) {

    fun execute(request: LoginRequest): Single<AuthData> {
        // This when expression has no else branch, so a new LoginRequest subtype needs its own
        // branch here.
        return when (request) {
            is LoginWithEmailRequest -> {
                authenticationRepository.signInWithEmail(request.email, request.password)
            }

            is LoginWithFacebook -> {
                authenticationRepository.signIn(RegistrationWithFacebookRequest(request.token, request.email))
            }

            is AnonymousLoginRequest -> {
                // The anonymous branch keeps the current user but replaces its email with the
                // account name.
                authenticationRepository.getCurrentUser().map {
                    it.copy(
                        email = authenticationRepository.getAccountName()
                    )
                }
            }

            is LoginTwoSteps -> {
                authenticationRepository.updateEmail(preferenceRepository.getSessionToken(), request.code)
            }
        }.flatMap { user ->
            val authenticator = AuthenticatorMapper.buildAuthenticatorResult(user, metadataRepository.getAccountType())

            // The saved user is passed through with toSingleDefault so the session gets both the
            // stored credentials and the user before the push token update runs.
            accountManagerWrapper.saveAuth(authenticator)
                .flatMap { userRepository.saveUser(user).toSingleDefault(it) }
                .doOnSuccess { userSession.updateCredentials(it.authAccount, it.userId, it.authToken, user) }
                .flatMapCompletable { userRepository.updatePushToken(pushTokenManager.getToken()) }
                .toSingleDefault(authenticator)
        }
    }
}
