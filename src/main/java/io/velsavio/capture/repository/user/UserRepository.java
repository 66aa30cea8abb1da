package io.velsavio.capture.repository.user;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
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
	 * @return {@link Single} that emits {@link User}
	 */
	Single<User> getSessionUser();

	/**
	 * Returns the user data of an user by the user id.
	 *
	 * @param userKey user id of requested user.
	 * @return {@link Single} that emits {@link User}
	 */
	Single<User> getUser(String userKey);

	/**
	 * Returns the user data of an user by the authorization token.
	 *
	 * @param authToken {@link String} authorization token of requested user.
	 * @return {@link Single} that emits {@link User}
	 */
	Single<User> getUserByAuthToken(String authToken);

	/**
	 * Returns current user upload items.
	 *
	 * @return list of {@link UserUploadItem}
	 */
	Flowable<List<UserUploadItem>> getUploadItems();

	/**
	 * Returns current user upload item counts.
	 *
	 * @return map of keys to upload counts
	 */
	Flowable<Map<String, Integer>> getUploadItemCounts(String projectKey);

	/**
	 * Updates the user.
	 *
	 * @return {@link Single} that emits the updated {@link User}
	 */
	Single<User> updateUser(final UpdateUser user);

	/**
	 * Uploads new avatar image.
	 *
	 * @param uploadFile the file that should be uploaded
	 * @return {@link User} user with updated profile picture
	 */
	Single<User> uploadAvatar(UploadFileInfo uploadFile);

	/**
	 * Fetches upload items.
	 *
	 * @return {@link Single} that emits list of {@link UserUploadItem}
	 */
	Single<List<UserUploadItem>> fetchUploadItems();

	/**
	 * Clears user data.
	 *
	 * @return {@link Completable}
	 */
	Completable clearUserData();

	/**
	 * Join a project using a code.
	 *
	 * @return {@link Single} that emits {@link User}
	 */
	Single<User> joinProject(String projectCode);

	/**
	 * Updates the push token.
	 *
	 * @return {@link Completable}
	 */
	Completable updatePushToken(String content);

	/**
	 * Changes whether the given upload item is shown in the feed. Like clearUserData and
	 * updatePushToken, it returns a Completable rather than a Single.
	 */
	Completable toggleUploadItemFeedVisibility(UserUploadItem item);

	/**
	 * Stores the given user. It returns a Completable, unlike updateUser, which returns a Single that emits
	 * the updated user.
	 */
	Completable saveUser(User user);
}
