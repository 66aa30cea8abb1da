/*
 * Access token string and email taken from a Facebook login.
 */
package io.velsavio.capture.feature.authentication.facebook

data class FacebookUserData(
    val token: String,
    val email: String
)
