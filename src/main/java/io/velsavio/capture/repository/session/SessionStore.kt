/*
 * Keeps the signed-in session in memory: account name, access token and User are set together by
 * updateCredentials, updateUser replaces only the User, and clearUserCredentials wipes all three.
 * Every write holds the write lock of one ReentrantReadWriteLock, which the accessToken and
 * userName getters take for reading. Login state and user id come from the stored User.
 */
package io.velsavio.capture.repository.session

import com.facebook.login.LoginManager
import io.velsavio.capture.business.model.User
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.repository.metadata.MetadataRepository
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read

internal class SessionStore(private val metadataRepository: MetadataRepository,
                            private val facebookManager: LoginManager) : SessionRepository {

    /**
     * Account name, read only to decide whether the account is anonymous.
     */
    private var accountEmail: String? = null

    override var accessToken: String? = null
        get() {
            lock.read {
                return field
            }
        }
        private set

    override val userId: String?
        get() = user?.id

    override var user: User? = null
        private set

    private val lock = ReentrantReadWriteLock()

    override fun accountType(): String = metadataRepository.accountType

    override val userName: String?
        get() {
            lock.read {
                return user?.id
            }
        }

    /**
     * Checks only the stored User, not the token.
     */
    override val isLoggedIn: Boolean
        get() = user != null

    /**
     * Example: a stored user with account name a@visitor-mail.example gives true; a null account
     * name or no user gives false.
     */
    override val isAnonymousAccount: Boolean
        get() = isLoggedIn && accountEmail?.endsWith("@visitor-mail.example") == true

    override fun updateCredentials(accountName: String, userId: String, accessToken: String, user: User) {
        lock.writeLock().lock()
        Logger2.logInfo { "updateCredentials() - write lock acquired" }
        try {
            accountEmail = accountName
            this.accessToken = accessToken
            this.user = user
        } finally {
            lock.writeLock().unlock()
            Logger2.logInfo { "updateCredentials() - write lock released" }
        }
    }

    /**
     * Account name and token stay as they were, so anonymity is unchanged.
     */
    override fun updateUser(user: User) {
        lock.writeLock().lock()
        Logger2.logInfo { "updateUser() - write lock acquired" }
        try {
            this.user = user
        } finally {
            lock.writeLock().unlock()
            Logger2.logInfo { "updateUser() - write lock released" }
        }
    }

    override fun clearUserCredentials() {
        lock.writeLock().lock()
        Logger2.logInfo { "clearUserCredentials() - write lock acquired" }
        try {
            accountEmail = null
            accessToken = null
            user = null
            // The Facebook login is logged out while the write lock is still held.
            facebookManager.logOut()
        } finally {
            lock.writeLock().unlock()
            Logger2.logInfo { "clearUserCredentials() - write lock released" }
        }
    }
}
