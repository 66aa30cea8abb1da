/*
 * Declares the app's remote calls as Rx types, so callers can chain them and choose threads with
 * applySchedulers. Calls that produce a result return Single, and pure actions return Completable.
 * The unread count is the one Observable. Users are passed as id strings. The upload calls share
 * plain URL strings and the TimeRange type, so their results feed one another.
 */
package io.velsavio.capture.network;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.velsavio.capture.business.model.TimeRange;
import io.velsavio.capture.datastore.model.RegistrationRemote;
import io.velsavio.capture.network.model.AccountProjectRemote;
import io.velsavio.capture.network.model.FeedContainerRemote;
import io.velsavio.capture.network.model.FeedItemRemote;
import io.velsavio.capture.network.model.MessageContainerRemote;
import io.velsavio.capture.network.model.MessageRemote;
import io.velsavio.capture.network.model.ProjectRemote;
import io.velsavio.capture.network.model.TrackingEventRemote;
import io.velsavio.capture.network.model.UploadMetadataRemote;
import io.velsavio.capture.network.model.UserRemote;
import io.velsavio.capture.network.model.UserUploadContainerRemote;
import io.velsavio.capture.network.model.UserUploadItemRemote;
import io.velsavio.capture.network.support.ProgressListener;

import java.io.InputStream;
import java.util.List;

/**
 * Most calls return Single or Completable; getUnreadMessageCount returns an Observable and so may
 * emit more than once.
 */
public interface VelsavioNetworkClient {
  /**
   * Signals only success or failure for a RegistrationRemote; registerUser takes the same type and
   * returns a UserRemote.
   */
  Completable validateRegistration(RegistrationRemote registrationRemote);

  Single<UserRemote> registerUser(RegistrationRemote registrationRemote);

  /**
   * Takes no credentials, yet yields the same UserRemote type as the email and code logins.
   */
  Single<UserRemote> loginAnonymous();

  Single<UserRemote> getUserByToken(String token);

  Single<UserRemote> loginUser(String email, String password);

  Single<UserRemote> updateUser(String id, UserRemote user);

  Single<UserUploadContainerRemote> getUserUploadsByUser(String userId);

  Single<UserUploadItemRemote> confirmShotUpload(UploadMetadataRemote metadata);

  Single<UserRemote> updatePushToken(String userId, String token);

  /**
   * Takes a file path, unlike uploadFile, which takes an InputStream.
   */
  Single<UserRemote> uploadAvatarImage(String userId, String filePath);

  Completable addUserProject(String userId, String projectId);

  Single<FeedContainerRemote> getFeedItems(String projectId, String userId);

  Single<FeedItemRemote> getFeedItem(String projectId, String itemId, String userId);

  Single<MessageContainerRemote> sendMessage(String userId, MessageRemote message);

  Single<MessageContainerRemote> getMessages(String userId, String accountId, long timestamp);

  Observable<Integer> getUnreadMessageCount(String userId);

  /**
   * Pairs with sendTwoStepsAuthCode, which takes only the email, while this call takes that email
   * together with the code.
   */
  Single<UserRemote> loginWithTwoStepsCode(String email, String code);

  Single<ProjectRemote> getProject(String projectId);

  Single<List<AccountProjectRemote>> getAccountProjects(String accountId);

  Completable sendTwoStepsAuthCode(String email);

  /**
   * The access token is passed in explicitly, alongside the user id.
   */
  Completable logout(String userId, String accessToken);

  Completable reportFeedItem(String userId, String projectId, String itemId);

  /**
   * Turns a key into the upload URL string that both uploadFile and getShotUploadStatus take.
   */
  Single<String> getShotUploadUrl(String key);

  /**
   * Takes the bytes as an InputStream plus a TimeRange of the same type getShotUploadStatus
   * returns; the listener receives progress.
   */
  Completable uploadFile(String mimeType, String uploadUrl, InputStream source, TimeRange status, ProgressListener listener);

  Completable requestPasswordReset(String email);

  /**
   * Takes the email and code used with requestPasswordReset, together with the new password, and
   * returns the user.
   */
  Single<UserRemote> resetPassword(String email, String code, String newPassword);

  /**
   * Sends all the ids in one call, not one call per message.
   */
  Completable updateMessageReadStatus(String userId, List<String> messageIdList);

  /**
   * Takes the same upload URL that uploadFile sends to, plus an offset.
   */
  Single<TimeRange> getShotUploadStatus(String uploadUrl, long offset);

  Completable setUserUploadFeedVisibility(String userId, String uploadId, boolean visible);

  Completable updateFeedItemStarredStatus(String userId, String projectId, String itemId, boolean starred);

  /**
   * Sends the events as one list; TrackingEventContainerRemote wraps such a list under "events".
   */
  Completable sendTrackingEvents(List<TrackingEventRemote> events);
}
