/*
 * Declares the storage operations for upload items: a batch insert, a single update, a delete of
 * everything, and three lookups that return RxJava Flowables filtered by upload id, user id, or
 * user and project.
 */
package io.velsavio.capture.datastore.analytics;

import io.reactivex.Flowable;
import io.velsavio.capture.datastore.model.UserUploadItemEntity;

import java.util.List;

public interface UserUploadDao {

    void insertAll(List<UserUploadItemEntity> uploads);

    void update(UserUploadItemEntity upload);

    void deleteAll();

    Flowable<UserUploadItemEntity> findByUploadId(String uploadId);

    Flowable<List<UserUploadItemEntity>> findByUserId(String userId);

    Flowable<List<UserUploadItemEntity>> findByUserAndProject(String userId, String projectId);


}
