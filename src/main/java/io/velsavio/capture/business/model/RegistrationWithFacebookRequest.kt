/*
 * Pairs a sign-up token with the account email, as a BaseModel.
 */
package io.velsavio.capture.business.model

data class RegistrationWithFacebookRequest(
        val token: String,
        val email: String) : BaseModel()
