/*
 * Login request with email and password, sent to signInWithEmail by LoginUseCase.
 */
package io.velsavio.capture.business.usecase

data class LoginWithEmailRequest(
    val email: String,
    val password: String
) : LoginRequest()
