/*
 * Declares the upload metadata store: blocking writes keyed by the entity or its id, and one
 * per-user read returned as an RxJava Flowable.
 */
package io.velsavio.capture.datastore.analytics;

import io.reactivex.Flowable;
import io.velsavio.capture.datastore.model.UploadMetadataEntity;

import java.util.List;

/**
 * The queue of uploads waiting to be sent.
 */
public interface UploadMetadataDao {

    void insert(UploadMetadataEntity metadata);

    void update(UploadMetadataEntity metadata);

    void deleteById(String id);

    Flowable<List<UploadMetadataEntity>> findByUserId(String userId);

    void deleteAll();
}
