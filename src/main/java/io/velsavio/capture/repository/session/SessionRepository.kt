package io.velsavio.capture.repository.session

import io.velsavio.capture.business.model.User

/**
 * Holds the signed-in session: credentials, current user and whether the account is anonymous.
 */
interface SessionRepository {

    val appId: String

    val userName: String?

    val accessToken: String?

    val user: User?

    val userId: String?

    val hasUser: Boolean

    val isAnonymousAccount: Boolean

    fun updateCredentials(accountName: String, userId: String, accessToken: String, user: User)

    fun updateUser(user: User)

    fun clearUserCredentials()
}
