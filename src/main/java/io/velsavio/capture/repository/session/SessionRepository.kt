package io.velsavio.capture.repository.session

import io.velsavio.capture.business.model.User

/**
 * Repository interface for handling user session data: credentials, current user and whether the
 * account is anonymous.
 */
interface SessionRepository {

    /**
     * Returns the user name.
     */
    val userName: String?

    /**
     * Returns the access token.
     */
    val accessToken: String?

    /**
     * Returns the current session user.
     */
    val user: User?

    /**
     * Returns the user id.
     */
    val userId: String?

    /**
     * Returns true if user session data exists.
     */
    val isLoggedIn: Boolean

    /**
     * Returns true if the session user is anonymous.
     */
    val isAnonymousAccount: Boolean

    /**
     * Returns the account type of the app's system accounts.
     */
    fun accountType(): String

    /**
     * Update user credential values.
     *
     * @param accountName {@link String} name of the system account
     * @param userId      {@link String} id of the user
     * @param accessToken {@link String} current access token
     * @param user        {@link User} user credentials belong to
     */
    fun updateCredentials(accountName: String, userId: String, accessToken: String, user: User)

    /**
     * Update authenticated user information.
     */
    fun updateUser(user: User)

    /**
     * Clears user credentials and session data.
     */
    fun clearUserCredentials()
}
