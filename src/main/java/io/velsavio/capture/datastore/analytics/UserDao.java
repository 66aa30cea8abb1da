/*
 * Declares the storage contract for users and their project registrations, which are written
 * together, read back together as one bundle through a Single, and cleared together.
 */
package io.velsavio.capture.datastore.analytics;

import io.reactivex.Single;
import io.velsavio.capture.datastore.model.UserEntity;
import io.velsavio.capture.datastore.model.UserProjectEntity;
import io.velsavio.capture.datastore.relation.UserBundle;

import java.util.List;

/**
 * Stored users with their project registrations.
 */
public interface UserDao {

    /**
     * Replaces the user and its project registrations in one transaction.
     */
    void insert(UserEntity user, List<UserProjectEntity> userProjects);

    /**
     * Fails with EmptyResultSetException when no user has this id.
     */
    Single<UserBundle> findById(String userId);

    void deleteAll();
}
