/*
 * Declares the data-access operations for projects, feed items, messages, upload metadata, users,
 * upload items and analytic events. Writes return Completable and most reads return Flowable, so
 * callers get results and failures through a subscription. Reads that yield one answer use Single,
 * and getProject uses Maybe. Many reads take a userId as their first argument to narrow the rows
 * they return.
 */
package io.velsavio.capture.datastore;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.velsavio.capture.datastore.model.AnalyticEventEntity;
import io.velsavio.capture.datastore.model.FeedItemEntity;
import io.velsavio.capture.datastore.model.MessageEntity;
import io.velsavio.capture.datastore.model.ProjectEntity;
import io.velsavio.capture.datastore.model.ProjectShotItemEntity;
import io.velsavio.capture.datastore.model.UploadMetadataEntity;
import io.velsavio.capture.datastore.model.UserEntity;
import io.velsavio.capture.datastore.model.UserUploadItemEntity;

import java.util.List;

/**
 * Most methods here return reactive types, but markMessagesRead and saveUserUploadItems return plain
 * values instead.
 */
public interface EntityDao {

    io.reactivex.Completable insertProject(ProjectEntity entity);

    io.reactivex.Completable insertFeedItem(FeedItemEntity entity);

    io.reactivex.Completable insertMessage(MessageEntity entity);

    io.reactivex.Completable insertUploadMetadata(UploadMetadataEntity entity);

    io.reactivex.Completable updateUploadMetadata(UploadMetadataEntity entity);

    Flowable<List<ProjectEntity>> getUserProjects(String userId);

    Flowable<ProjectShotItemEntity> getShotById(String shotId);

    /**
     * Maybe lets this lookup finish with no value at all, whereas getUser's Single has to emit
     * either a value or an error.
     */
    Maybe<ProjectEntity> getProject(String uniqueId);

    Flowable<List<FeedItemEntity>> getFeedItems(String userId, String projectId);

    Flowable<List<UploadMetadataEntity>> getUploadMetadata(String userId);

    io.reactivex.Completable deleteFeedItem(String itemId);

    io.reactivex.Completable deleteUploadMetadata(String id);

    io.reactivex.Completable insertUser(UserEntity userEntity);

    Single<List<AnalyticEventEntity>> getAllAnalyticEvents();

    io.reactivex.Completable saveAnalyticEvent(AnalyticEventEntity analyticEventEntity);

    Flowable<List<MessageEntity>> getMessagesByThread(String userId, String threadId);

    /**
     * Takes no argument, unlike deleteUploadMetadata, which removes a single row by id.
     */
    io.reactivex.Completable clearUploadMetadata();

    Single<UserEntity> getUser(String userId);

    io.reactivex.Completable deleteAnalyticEvents(List<AnalyticEventEntity> analyticEventEntities);

    /**
     * Emits a list even though it is given one id, so callers handle a list rather than a single
     * entity.
     */
    Flowable<List<MessageEntity>> getMessagesById(String messageId);

    Flowable<List<MessageEntity>> getThreads(String userId);

    /**
     * syncStatus is a plain String, so callers must pass exactly the value that was stored.
     */
    Flowable<List<MessageEntity>> getMessagesByStatus(String userId, String syncStatus);

    /**
     * Takes the local and remote copies of one message and delivers a single merged MessageEntity
     * through a Single.
     */
    Single<MessageEntity> mergeMessages(MessageEntity localMessage, MessageEntity remoteMessage);

    io.reactivex.Completable replaceFeedItems(List<FeedItemEntity> feedItems, String projectId);

    /**
     * This returns void, so unlike the other writes there is no result to subscribe to or wait
     * on.
     */
    void saveUserUploadItems(List<UserUploadItemEntity> uploads);

    Flowable<List<UserUploadItemEntity>> getUserUploadItems(String userId);

    Flowable<List<String>> getUserProjectIds(String userId);

    /**
     * Marks the messages with these ids read. This returns a plain int (the rows changed), so it
     * runs on the calling thread before the method returns.
     */
    int markMessagesRead(List<String> ids);

    /**
     * Emits one entity per update rather than a list, unlike the getUserUploadItems overloads.
     */
    Flowable<UserUploadItemEntity> getUserUploadItem(String id);

    io.reactivex.Completable updateUserUploadItem(UserUploadItemEntity item);

    /**
     * Takes no arguments, so whatever it clears is not narrowed to one user or project.
     */
    io.reactivex.Completable clearCache();

    Single<List<MessageEntity>> getMessagesUnread(String userId, String threadId);

    /**
     * Overload of getUserUploadItems that also takes a projectId; both forms emit lists of
     * UserUploadItemEntity.
     */
    Flowable<List<UserUploadItemEntity>> getUserUploadItems(String userId, String projectId);
}
