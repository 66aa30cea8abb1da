/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at runtime from
 * the annotations. Each method maps to one request: @Path fills URL segments, @Query appends
 * parameters, @Body is serialized as the request body, and @Headers adds fixed headers. Calls
 * return RxJava types, so nothing is sent until the returned stream is subscribed, and Completable
 * methods ignore any response body. Several routes carry fixed query parameters inside the path
 * string, and some paths are shared by methods that differ only in their parameters or body type.
 */
package io.velsavio.capture.network;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.velsavio.capture.business.model.UserUploadItem;
import io.velsavio.capture.network.model.AccountProjectRemoteList;
import io.velsavio.capture.network.model.AccountProjectResponse;
import io.velsavio.capture.network.model.AccountRegionRemoteList;
import io.velsavio.capture.network.model.AddUserProjectBody;
import io.velsavio.capture.network.model.FeedContainerRemote;
import io.velsavio.capture.network.model.FeedItemRemote;
import io.velsavio.capture.network.model.FeedItemReportBody;
import io.velsavio.capture.network.model.FeedItemStarredBody;
import io.velsavio.capture.network.model.LoginWithEmailBody;
import io.velsavio.capture.network.model.LoginWithTwoStepsBody;
import io.velsavio.capture.network.model.MessageContainerRemote;
import io.velsavio.capture.network.model.MessageCountRemote;
import io.velsavio.capture.network.model.MessageReadContainerBody;
import io.velsavio.capture.network.model.MessageRemote;
import io.velsavio.capture.network.model.ProjectRemote;
import io.velsavio.capture.network.model.RequestPasswordCodeBody;
import io.velsavio.capture.network.model.RequestTwoStepsCodeBody;
import io.velsavio.capture.network.model.ResetPasswordBody;
import io.velsavio.capture.network.model.TrackingEventContainerRemote;
import io.velsavio.capture.network.model.UnreadConversationsRemote;
import io.velsavio.capture.network.model.UploadMetadataRemote;
import io.velsavio.capture.network.model.UserRemote;
import io.velsavio.capture.network.model.UserUploadContainerRemote;
import io.velsavio.capture.network.model.UserUploadItemRemote;
import io.velsavio.capture.network.model.UserUploadItemVisibilityBody;
import io.velsavio.capture.network.model.payload.ConfirmAvatarUploadBody;
import io.velsavio.capture.network.model.payload.RegistrationBody;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VelsavioApi {

  /**
   * Interface fields are implicitly public static final, so COMPANION is a shared constant
   * pointing at Companion.INSTANCE.
   */
  Companion COMPANION = Companion.INSTANCE;

  /**
   * Connection: close asks the server to drop the connection after this response instead of
   * keeping it for reuse.
   */
  @Headers({
    "x-skip-auth: true",
    "User-Agent: Android",
    "Connection: close"
  })
  @GET("/healthcheck")
  Completable checkApiHealthStatus();

  @Headers({
    "x-skip-auth: true",
    "x-velsavio-api-version: 4.0"
  })
  @GET("/crews")
  Single<AccountProjectRemoteList> getAccountProjects();

  @Headers({
    "x-skip-auth: true",
    "x-velsavio-api-version: 4.0"
  })
  @GET("/crews")
  Single<AccountProjectRemoteList> getAccountProjects(@Query("account") String account, @Query("subgroup") String subgroup);

  /**
   * The path already carries include_metadata=true, and Retrofit appends account after it, giving
   * for example /crews?&include_metadata=true&account=x.
   */
  @Headers({
    "x-skip-auth: true",
    "x-velsavio-api-version: 4.0"
  })
  @GET("/crews?&include_metadata=true")
  Single<AccountProjectResponse> getAccountProjects(@Query("account") String account);

  @Headers("x-skip-auth: true")
  @POST("/user/session")
  Single<UserRemote> loginWithEmailAndPassword(@Body LoginWithEmailBody body);

  /**
   * This path has no leading slash, so Retrofit resolves it against the base URL's path. Paths
   * with a leading slash start at the host root instead.
   */
  @Headers("x-skip-auth: true")
  @POST("user/email-authentication")
  Single<UserRemote> loginWithTwoStepsCode(@Body LoginWithTwoStepsBody body);

  @Headers("x-skip-auth: true")
  @POST("/user/email-validation")
  Completable sendTwoStepsAuthCode(@Body RequestTwoStepsCodeBody body);

  @Headers("x-skip-auth: true")
  @POST("/user")
  Single<UserRemote> registerUser(@Body RegistrationBody body);

  /**
   * The session token travels in the URL path, where Retrofit percent-encodes it.
   */
  @Headers("x-skip-auth: true")
  @GET("/user/session/{token}")
  Single<UserRemote> getUser(@Path("token") String token);

  /**
   * Same PUT route as addUserProject and confirmAvatarUploadSuccess; only the body type and return
   * type tell the three apart.
   */
  @PUT("/user/{userId}")
  Single<UserRemote> updateUser(@Path("userId") String userId, @Body UserRemote user);

  @GET("/project/{projectId}/feed")
  Single<FeedContainerRemote> getFeedItems(@Path("projectId") String projectId, @Query("uuid") String userId);

  @GET("/video/{uploadId}")
  Single<UserUploadItem> getUserUpload(@Path("uploadId") String uploadId);
  @GET("/user/{userId}/profile")
  @Headers("x-velsavio-api-version: 3.1")
  Single<UserUploadContainerRemote> getUserUploads(@Path("userId") String userId);

  /**
   * Same route and API version header as the overload above; this one only adds project as a query
   * parameter.
   */
  @GET("/user/{userId}/profile")
  @Headers("x-velsavio-api-version: 3.1")
  Single<UserUploadContainerRemote> getUserUploads(@Path("userId") String userId, @Query("project") String projectId);

  @PUT("/user/{userId}/video/{uploadId}")
  Completable setUserUploadFeedVisibility(@Path("userId") String userId, @Path("uploadId") String uploadId, @Body UserUploadItemVisibilityBody body);

  /**
   * The session token and uuid are sent as query parameters on a DELETE request without a body.
   */
  @DELETE("/user/session")
  @Headers("x-skip-auth: true")
  Completable logout(@Query("session_auth_token") String authToken, @Query("uuid") String userId);

  @POST("/video")
  Single<UserUploadItemRemote> confirmShotUploadSuccess(@Body UploadMetadataRemote metadata);

  /**
   * trashed=false is fixed in the path, and the account query parameter is appended after it.
   */
  @GET("/crews/{projectId}?trashed=false")
  Single<ProjectRemote> getProject(@Path("projectId") String projectId, @Query("account") String group);

  @PUT("/user/{userId}")
  Completable addUserProject(@Path("userId") String userId, @Body AddUserProjectBody body);

  @POST("/user/session/password-reset")
  Completable requestPasswordResetCode(@Body RequestPasswordCodeBody body);

  @PUT("/user/session/password-reset/{code}")
  Single<UserRemote> resetPassword(@Path("code") String code, @Body ResetPasswordBody body);

  /**
   * from_timestamp is a long, written into the query as its decimal string. v2=true is always
   * sent.
   */
  @GET("/user/{userId}/messages?v2=true")
  Single<MessageContainerRemote> getMessages(@Path("userId") String userId, @Query("account") String account, @Query("from_timestamp") long timestamp);

  @GET("/user/{userId}/messages?v2=true")
  Single<MessageContainerRemote> getMessages(@Path("userId") String userId, @Query("from_timestamp") long timestamp);

  @GET("/user/{userId}/message_count?v2=true")
  Single<MessageCountRemote> getMessageUnreadCount(@Path("userId") String userId, @Query("from_timestamp") long timestamp);

  @GET("/user/{userId}/message_count?v2=true")
  Single<MessageCountRemote> getMessageUnreadCount(@Path("userId") String userId, @Query("account") String account, @Query("from_timestamp") long timestamp);

  @GET("/group/{accountId}/config")
  Single<AccountRegionRemoteList> getAccountRegions(@Path("accountId") String accountId);

  @GET("/project/{projectId}/feed/{itemId}")
  Single<FeedItemRemote> getFeedItem(@Path("projectId") String projectId, @Path("itemId") String itemId, @Query("uuid") String uuid);

  /**
   * Same PUT route as starFeedItem; the body type alone decides whether the item is reported or
   * starred.
   */
  @PUT("/project/{projectId}/feed/{itemId}")
  Completable reportFeedItem(@Path("projectId") String projectId, @Path("itemId") String itemId, @Body FeedItemReportBody body);

  @PUT("/project/{projectId}/feed/{itemId}")
  Completable starFeedItem(@Path("projectId") String projectId, @Path("itemId") String itemId, @Body FeedItemStarredBody body);

  @PUT("/user/{userId}/messages?v2=true")
  Completable updateMessageReadStatus(@Path("userId") String userId, @Body MessageReadContainerBody body);

  /**
   * Result wraps either the Response or the error as a value, so failures arrive through onSuccess
   * rather than onError. Void means no body is converted, which leaves only the status and headers
   * to read.
   */
  @POST("/upload-request/{fileKey}")
  Single<Result<Void>> getShotUploadUrl(@Path("fileKey") String fileKey);

  /**
   * bucket=profilephotos is fixed in the path, and filename is appended after it.
   */
  @POST("/upload-request?&bucket=profilephotos")
  Single<Result<Void>> getAvatarUploadUrl(@Query("filename") String fileName);

  @PUT("/user/{userId}")
  Single<UserRemote> confirmAvatarUploadSuccess(@Path("userId") String userId, @Body ConfirmAvatarUploadBody body);

  @POST("/user/{userId}/messages?v2=true")
  Single<MessageContainerRemote> sendMessage(@Path("userId") String userId, @Body MessageRemote message);

  /**
   * Although this returns an Observable, each subscription still makes one request, emits one
   * value and completes.
   */
  @GET("/user/{userId}/message_count?v2=true&only_unread=true")
  Observable<UnreadConversationsRemote> getUnreadConversationsCounter(@Path("userId") String userId);

  @POST("/event")
  Completable sendTrackingEvents(@Body TrackingEventContainerRemote trackingEventsBody);

  /**
   * The private constructor makes INSTANCE the only Companion, and the class declares no members
   * of its own.
   */
  final class Companion {
    static final Companion INSTANCE = new Companion();

    private Companion() {
    }
  }
}
