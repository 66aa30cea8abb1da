package io.velsavio.capture.business.model

/**
 * Object to allow updating a user
 */
data class UpdateUser(
        val userName: String?,
        val instagramUserName: String?,
        val twitterUserName: String?)
