/*
 * Declares how stored projects, their attachments and shot items, and each user's list of projects
 * are written, read and cleared. Writes and deleteAll return nothing. Reads return RxJava types:
 * findById yields one bundle or completes empty, and in the implementation the Flowables query
 * again when their tables change.
 */
package io.velsavio.capture.datastore.analytics;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.velsavio.capture.datastore.model.ProjectAttachmentEntity;
import io.velsavio.capture.datastore.model.ProjectEntity;
import io.velsavio.capture.datastore.model.ProjectShotItemEntity;
import io.velsavio.capture.datastore.relation.ProjectBundle;
import io.velsavio.capture.datastore.relation.ProjectIdRow;

import java.util.List;

/**
 * Stored projects with their intro attachments and shot items.
 */
public interface ProjectDao {

    /**
     * Writes the project and its children in one transaction; null lists write no children.
     */
    void insert(ProjectEntity project, List<ProjectAttachmentEntity> attachments, List<ProjectShotItemEntity> shotItems);

    Maybe<ProjectBundle> findById(String projectId);

    /**
     * The projects the user joined, oldest registration first.
     */
    Flowable<List<ProjectBundle>> findAllByUserId(String userId);

    /**
     * Only the linked project ids, in the same registration order as findAllByUserId, without
     * loading project rows or children.
     */
    Flowable<List<ProjectIdRow>> findIdsByUserId(String userId);

    Flowable<ProjectShotItemEntity> findShotItemById(String shotId);

    void deleteAll();
}
