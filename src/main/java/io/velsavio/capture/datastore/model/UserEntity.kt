/*
 * Holds one user's profile fields with an optional creation date. The access token and list of
 * project registrations are vars, so they can be filled in or replaced after construction.
 */
package io.velsavio.capture.datastore.model

import org.joda.time.DateTime

/**
 * accessToken has no default value, so this constructor needs it passed explicitly. Both vars take
 * part in the generated equals and hashCode, so reassigning them changes equality.
 */
data class UserEntity(val id: String,
                      val email: String,
                      val name: String,
                      val avatarUrl: String,
                      val twitterHandle: String,
                      val instagramHandle: String,
                      val creationDate: DateTime? = null,
                      var accessToken: String?,
                      var userProjects: List<UserProjectEntity>? = null) {

    // Creates a user without an access token or project registrations
    constructor(id: String,
                email: String,
                name: String,
                avatarUrl: String,
                twitterHandle: String,
                instagramHandle: String,
                creationDate: DateTime?) : this(id, email, name, avatarUrl, twitterHandle, instagramHandle,
            creationDate, null, null)
}
