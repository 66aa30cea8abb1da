package io.velsavio.capture.datastore;

import io.reactivex.g;
import io.reactivex.k;
import io.reactivex.x;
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
 * Most methods here return reactive types, but countByIds and deleteUserUploadItems return plain
 * values instead.
 */
public interface EntityDao {

    io.reactivex.a_2 insertProject(ProjectEntity entity);

    io.reactivex.a_2 insertFeedItem(FeedItemEntity entity);

    io.reactivex.a_2 insertMessage(MessageEntity entity);

    io.reactivex.a_2 insertUploadMetadata(UploadMetadataEntity entity);

    io.reactivex.a_2 updateUploadMetadata(UploadMetadataEntity entity);

    g<List<ProjectEntity>> getProjects(String deviceId);

    g<ProjectShotItemEntity> getProjectShotItem(String projectUniqueId);

    k<ProjectEntity> getProject(String uniqueId);

    g<List<FeedItemEntity>> getFeedItems(String projectId, String buildVersion);

    g<List<UploadMetadataEntity>> getUploadMetadata(String id);

    io.reactivex.a_2 deleteFeedItems(String projectId);

    io.reactivex.a_2 deleteProject(String projectId);

    io.reactivex.a_2 insertUser(UserEntity userEntity);

    x<List<AnalyticEventEntity>> getAnalyticEvents();

    io.reactivex.a_2 insertAnalyticEvent(AnalyticEventEntity analyticEventEntity);

    g<List<MessageEntity>> getMessages(String projectId, String userId);

    io.reactivex.a_2 clearAll();

    x<UserEntity> getUser(String userId);

    io.reactivex.a_2 deleteAnalyticEvents(List<AnalyticEventEntity> analyticEventEntities);

    g<List<MessageEntity>> getUnreadMessages(String userId);

    g<List<MessageEntity>> getSentMessages(String userId);

    g<List<MessageEntity>> getMessagesForUser(String projectId, String userId);

    /**
     * Parameter order matters here: the local copy comes first and the remote copy second.
     */
    x<MessageEntity> mergeMessages(MessageEntity localMessage, MessageEntity remoteMessage);

    io.reactivex.a_2 replaceFeedItems(List<FeedItemEntity> feedItems, String projectId);

    /**
     * This returns void, so unlike the other deletes there is no result to subscribe to or wait
     * on.
     */
    void deleteUserUploadItems(List<UserUploadItemEntity> idList);

    g<List<UserUploadItemEntity>> getUploadsByProject(String projectId);

    g<List<String>> getIds(String projectId);

    /**
     * This returns a plain int, so the count is done on the calling thread before the method
     * returns.
     */
    int countByIds(List<String> ids);

    g<UserUploadItemEntity> getUserUploadItem(String id);

    io.reactivex.a_2 insertUserUploadItem(UserUploadItemEntity item);

    io.reactivex.a_2 clearCache();

    x<List<MessageEntity>> findMessages(String projectId, String userId);

    g<List<UserUploadItemEntity>> getUserUploadItems(String projectId, String userId);
}
