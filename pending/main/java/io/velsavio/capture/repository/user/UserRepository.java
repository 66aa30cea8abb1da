package io.velsavio.capture.repository.user;

import io.reactivex.a_2;
import io.reactivex.g;
import io.reactivex.x;
import io.velsavio.capture.business.model.UpdateUser;
import io.velsavio.capture.business.model.UploadFileInfo;
import io.velsavio.capture.business.model.User;
import io.velsavio.capture.business.model.UserUploadItem;

import java.util.List;
import java.util.Map;

/**
 * Repository interface for loading user related information.
 */
public interface UserRepository {

	/**
	 * Returns the session user.
	 *
	 * @return {@link x} that emits {@link User}
	 */
	x<User> getSessionUser2();

	/**
	 * Returns the user data of an user by the user id.
	 *
	 * @param userKey user id of requested user.
	 * @return {@link x} that emits {@link User}
	 */
	x<User> getUser(String userKey);

	/**
	 * Returns the user data of an user by the authorization token.
	 *
	 * @param authToken {@link String} authorization token of requested user.
	 * @return {@link x} that emits {@link User}
	 */
	x<User> getUserByAuthToken(String authToken);

	/**
	 * Returns current user upload items.
	 *
	 * @return list of {@link UserUploadItem}
	 */
	g<List<UserUploadItem>> getUploadItems2();

	/**
	 * Returns current user upload item counts.
	 *
	 * @return map of keys to upload counts
	 */
	g<Map<String, Integer>> getUploadItemCounts(String projectKey);

	/**
	 * Updates the user.
	 *
	 * @return {@link x} that emits the updated {@link User}
	 */
	x<User> updateUser(final UpdateUser user);

	/**
	 * Uploads new avatar image.
	 *
	 * @param uploadFile the file that should be uploaded
	 * @return {@link User} user with updated profile picture
	 */
	x<User> uploadAvatar(UploadFileInfo uploadFile);

	/**
	 * Fetches upload items.
	 *
	 * @return {@link x} that emits list of {@link UserUploadItem}
	 */
	x<List<UserUploadItem>> fetchUploadItems2();

	/**
	 * Clears user data.
	 *
	 * @return {@link a_2}
	 */
	a_2 clearUserData();

	/**
	 * Join a project using a code.
	 *
	 * @return {@link x} that emits {@link User}
	 */
	x<User> joinProject2(String projectCode);

	/**
	 * Updates the push token.
	 *
	 * @return {@link a_2}
	 */
	a_2 updatePushToken(String content);

	/**
	 * Changes whether the given upload item is shown in the feed. Like clearUserData and
	 * updatePushToken, it returns an a_2 rather than an x.
	 */
	a_2 toggleUploadItemFeedVisibility2(UserUploadItem item);

	/**
	 * Stores the given user. It returns an a_2, unlike updateUser, which returns an x that emits
	 * the updated user.
	 */
	a_2 saveUser(User user);
}
