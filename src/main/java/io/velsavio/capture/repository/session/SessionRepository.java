package io.velsavio.capture.repository.session;

import io.velsavio.capture.business.model.User;

/**
 * Repository interface for handling user session data.
 */
public interface SessionRepository {

	/**
	 * Clears user credentials and session data.
	 */
	void clearUserCredentials();

	/**
	 * Returns the access token.
	 *
	 * @return access token value
	 */
	String getAccessToken();

	/**
	 * Returns the user id.
	 *
	 * @return user id
	 */
	String getUserId();

	/**
	 * Returns the user name.
	 *
	 * @return user name
	 */
	String getUserName();

	/**
	 * Returns the app id.
	 *
	 * @return app id
	 */
	String getAppId();

	/**
	 * Returns true if the session user is anonymous.
	 *
	 * @return boolean telling if the session user is anonymous
	 */
	boolean isAnonymousAccount();

	/**
	 * Returns true if user session data exists.
	 *
	 * @return boolean telling if user session data exists
	 */
	boolean hasUser();

	/**
	 * Returns the current session user.
	 *
	 * @return {@link User}
	 */
	User getUser();

	/**
	 * Update user credential values.
	 *
	 * @param accessToken {@link String} current access token
	 * @param userKey     {@link String} key of the user
	 * @param userSecret  {@link String} secret for the user
	 * @param user        {@link User} user credentials belong to
	 */
	void updateCredentials(String accessToken, String userKey, String userSecret, User user);

	/**
	 * Update authenticated user information.
	 *
	 * @param user {@link User}
	 */
	void updateUser(User user);
}
