/*
 * Moves user records between the remote, stored and business models, and hands each project to
 * UserProjectMapper along with the owning user's id. Remote data becomes either an entity for
 * storage or a business User directly. Stored users are turned back into business users after
 * attachProjects puts the projects from a UserBundle onto the user entity.
 */
package io.velsavio.capture.business.mapper

import io.velsavio.capture.business.mapper.UserProjectMapper.businessProjectToEntity
import io.velsavio.capture.business.mapper.UserProjectMapper.entityProjectToBusiness
import io.velsavio.capture.business.mapper.UserProjectMapper.remoteProjectToBusiness
import io.velsavio.capture.business.mapper.UserProjectMapper.remoteProjectToEntity
import io.velsavio.capture.business.model.UpdateUser
import io.velsavio.capture.business.model.User
import io.velsavio.capture.datastore.relation.UserBundle
import io.velsavio.capture.datastore.model.UserEntity
import io.velsavio.capture.network.model.SocialHandlesRemote
import io.velsavio.capture.network.model.UserRemote
import org.joda.time.DateTime

object UserMapper {

    /**
     * Every project gets user.id as its userId, whatever id the project itself holds. creationDate
     * is not passed, so UserEntity's constructor default applies.
     */
    @JvmStatic
    fun userToEntity(user: User): UserEntity =
            UserEntity(
                    id = user.id
                    , email = user.email
                    , name = user.name
                    , accessToken = user.accessToken
                    , avatarUrl = user.avatarUrl
                    , twitterHandle = user.twitterHandle
                    , instagramHandle = user.instagramHandle
                    , userProjects = user.userProjects.map { businessProjectToEntity(user.id, it) }
            )

    /**
     * Null strings and a missing socialHandles become empty strings, and null projects become an
     * empty list. createdDate is wrapped in a Joda DateTime only when present; otherwise
     * creationDate stays null.
     */
    @JvmStatic
    fun remoteToEntity(user: UserRemote): UserEntity =
            UserEntity(
                    id = user.id
                    , email = user.email.orEmpty()
                    , name = user.name.orEmpty()
                    , accessToken = user.accessToken.orEmpty()
                    , avatarUrl = user.avatarUrl.orEmpty()
                    , twitterHandle = user.socialHandles?.twitter.orEmpty()
                    , instagramHandle = user.socialHandles?.instagram.orEmpty()
                    , creationDate = user.createdDate?.let { DateTime(it) }
                    , userProjects = user.projects?.map { remoteProjectToEntity(user.id, it) }.orEmpty()
            )

    /**
     * The entity's Joda creationDate becomes a java.util.Date, and a null project list on the
     * entity becomes an empty list.
     */
    @JvmStatic
    fun entityToBusinessUser(user: UserEntity): User =
            User(
                    id = user.id
                    , email = user.email
                    , name = user.name
                    , accessToken = user.accessToken.orEmpty()
                    , avatarUrl = user.avatarUrl
                    , twitterHandle = user.twitterHandle
                    , instagramHandle = user.instagramHandle
                    , creationDate = user.creationDate?.toDate()
                    , userProjects = user.userProjects?.map(::entityProjectToBusiness).orEmpty()
            )

    /**
     * Uses the same defaults as remoteToEntity, but createdDate is passed through without
     * conversion and projects go straight to the business model, skipping the entity step.
     */
    @JvmStatic
    fun remoteToBusinessUser(user: UserRemote): User =
            User(
                    id = user.id
                    , email = user.email.orEmpty()
                    , name = user.name.orEmpty()
                    , accessToken = user.accessToken.orEmpty()
                    , avatarUrl = user.avatarUrl.orEmpty()
                    , twitterHandle = user.socialHandles?.twitter.orEmpty()
                    , instagramHandle = user.socialHandles?.instagram.orEmpty()
                    , creationDate = user.createdDate
                    , userProjects = user.projects?.map { remoteProjectToBusiness(user.id, it) }.orEmpty()
            )

    /**
     * Mutates and returns the bundle's own user object rather than a copy, so the bundle also sees
     * the new project list.
     */
    @JvmStatic
    fun attachProjects(projection: UserBundle): UserEntity = projection.user.apply {
        userProjects = projection.userProjects
    }


    /**
     * Only userName and the two handles come from UpdateUser; name is sent as an empty string and
     * the other fields take UserRemote's constructor defaults.
     */
    @JvmStatic
    fun handlesToRemote(user: UpdateUser): UserRemote = UserRemote(
            userName = user.userName
            , socialHandles = SocialHandlesRemote(twitter = user.twitterUserName, instagram = user.instagramUserName)
            , name = ""
    )
}
