/*
 * A read-only account record with identity, access token, social handles and project memberships;
 * only creationDate may be null.
 */
package io.velsavio.capture.business.model

import java.util.Date

data class User(
    val id: String,
    val email: String,
    val name: String,
    val accessToken: String,
    val avatarUrl: String,
    val twitterHandle: String,
    val instagramHandle: String,
    val userProjects: List<UserProject>,
    val creationDate: Date?
)
