/*
 * Pairs a user with the user-project rows whose userId matches the user's uuid. The user's own
 * columns are read with the usr_ prefix.
 */
package io.velsavio.capture.datastore.relation

import android.arch.persistence.room.Embedded
import android.arch.persistence.room.Relation
import io.velsavio.capture.datastore.model.UserEntity
import io.velsavio.capture.datastore.model.UserProjectEntity

class UserBundle (@Embedded(prefix = "usr_") var user: UserEntity) {
    @Relation(entity = UserProjectEntity::class,
            parentColumn = "uuid",
            entityColumn = "userId")
    var userProjects: List<UserProjectEntity>? = null
}
