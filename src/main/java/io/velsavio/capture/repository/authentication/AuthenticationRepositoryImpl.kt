/*
 * Authentication is done by handing each operation to the inherited network client and turning
 * remote users into business users through UserMapper. The stored account lives in AuthRepository
 * and the live session in SessionRepository. initialize reads the stored account, finds its user
 * in the cache or by access token, and writes both into the session. logout needs a session that
 * already holds a user id and an access token; it calls the API, removes the account and only then
 * clears the session.
 */
package io.velsavio.capture.repository.authentication

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.velsavio.capture.account.system.AccountInfo
import io.velsavio.capture.account.system.AuthRepository
import io.velsavio.capture.business.mapper.RegistrationMapper
import io.velsavio.capture.business.mapper.UserMapper
import io.velsavio.capture.business.model.BaseModel
import io.velsavio.capture.business.model.RegistrationWithEmailRequest
import io.velsavio.capture.business.model.User
import io.velsavio.capture.framework.ApiClientComponent
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.scheduler.SchedulerProvider
import io.velsavio.capture.network.VelsavioNetworkClient
import io.velsavio.capture.repository.session.SessionRepository
import io.velsavio.capture.repository.user.UserRepository
import java.util.Random

/**
 * velsavioApiClient goes to ApiClientComponent and is reached below as apiClient.
 */
class AuthenticationRepositoryImpl(velsavioApiClient: VelsavioNetworkClient,
        private val accountManager: AuthRepository,
        private val registrationMapper: RegistrationMapper,
        private val schedulerProvider: SchedulerProvider,
        private val userRepository: UserRepository,
        private val userSession: SessionRepository) : ApiClientComponent(velsavioApiClient), AuthenticationRepository {

    /**
     * The !! assertions throw NullPointerException when the session lacks a user id or token. The
     * account is removed only after the API logout completes, and its Boolean becomes the result.
     */
    override fun logout(): Single<Boolean> = apiClient.logout(userSession.userId!!, userSession.accessToken!!)
            .andThen(accountManager.removeCurrentAccount())
            .doOnSuccess {
                // This runs only on success, so a failed API call or account removal leaves the
                // session credentials in place.
                userSession.clearUserCredentials()
            }

    // Restores the user session from the stored account; errors only mean nobody is signed in.
    override fun initialize() {
        Logger2.logInfo { ".initialize()" }
        // Nothing is returned to the caller; the outcome is seen only through userSession once the
        // chain finishes on the io scheduler.
        accountManager
                .loadAuth()
                .subscribeOn(schedulerProvider.ioScheduler())
                .flatMap {
                    Logger2.logDebug { "Getting user account details" }
                    val accountSingle = Single.just(it)
                    val userId = it.userId
                    val accessToken = it.accessToken
                    // The cached user is tried first, and any error from it falls back to a lookup
                    // by access token. The later doOnError therefore logs only failures of that
                    // fallback.
                    val userSingle = userRepository.getUser(userId)
                            .doOnError { Logger2.logVerbose { "Authenticated user is not in cache" } }
                            .onErrorResumeNext {
                                Logger2.logVerbose { "Fetching authenticated user from API" }
                                userRepository.getUserByAuthToken(accessToken)
                            }
                            .doOnError { Logger2.log(throwable = it) { "Error fetching authenticated user from API" } }
                            .map {
                                Logger2.logDebug { "Got user: $it" }
                                it
                            }
                    // zip keeps the stored account paired with its resolved user for the session
                    // update.
                    Single.zip(accountSingle, userSingle, BiFunction { t1: AccountInfo, t2: User -> Pair(t1, t2) })
                }
                .flatMap {
                    Logger2.logDebug { "Restoring user session" }
                    val accountInfo = it.first
                    val user = it.second
                    Single.create<User> {
                        Logger2.logDebug { "Updating user session with credentials" }
                        // The user is emitted only after the session holds the credentials.
                        userSession.updateCredentials(accountInfo.accountName, accountInfo.userId, accountInfo.accessToken, user)
                        it.onSuccess(user)
                    }

                }
                .toMaybe()
                .doOnError { Logger2.logDebug { "User is not authenticated" } }
                .onErrorComplete()
                .subscribe()
    }

    // Random e-mail address for an anonymous account.
    override fun getAccountName(): String {
        val random = Random()
        // nextInt(Int.MAX_VALUE) gives 0 to 2147483646, so adding 1 cannot overflow. A draw of 0
        // yields "1@visitor-mail.example".
        val n = random.nextInt(Int.MAX_VALUE) + 1
        return "$n@visitor-mail.example"
    }

    /**
     * This performs an anonymous login on every call rather than reading the session.
     */
    override fun getCurrentUser(): Single<User> = apiClient.loginAnonymous().map { UserMapper.remoteToBusinessUser(it) }

    override fun signInWithEmail(email: String, password: String): Single<User> = apiClient.loginUser(email, password).map { UserMapper.remoteToBusinessUser(it) }

    /**
     * This sends a two-step authentication code.
     */
    override fun resetPassword(email: String): Completable = apiClient.sendTwoStepsAuthCode(email)

    /**
     * The request is upcast to BaseModel for the mapper; this only validates the registration.
     */
    override fun signUp(request: RegistrationWithEmailRequest): Completable = apiClient.validateRegistration(RegistrationMapper.toRemote(request as BaseModel))

    /**
     * This logs in with the email and two-step code.
     */
    override fun updateEmail(email: String, code: String): Single<User> = apiClient.loginWithTwoStepsCode(email, code).map { UserMapper.remoteToBusinessUser(it) }

    /**
     * This only requests a password reset.
     */
    override fun confirmCode(email: String): Completable = apiClient.requestPasswordReset(email)

    override fun resetPassword(email: String, code: String, newPassword: String): Single<User> = apiClient.resetPassword(email, code, newPassword).map { UserMapper.remoteToBusinessUser(it) }

    /**
     * This registers the user and maps the result.
     */
    override fun signIn(request: BaseModel): Single<User> = apiClient.registerUser(RegistrationMapper.toRemote(request)).map { UserMapper.remoteToBusinessUser(it) }
}
