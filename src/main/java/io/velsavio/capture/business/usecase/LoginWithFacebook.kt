/*
 * Login request whose token and email LoginUseCase wraps in RegistrationWithFacebookRequest.
 */
package io.velsavio.capture.business.usecase

data class LoginWithFacebook(
    val email: String,
    val token: String
) : LoginRequest()
