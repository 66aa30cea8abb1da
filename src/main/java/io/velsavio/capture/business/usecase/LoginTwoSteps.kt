/*
 * Login request holding the code that LoginUseCase passes to updateEmail.
 */
package io.velsavio.capture.business.usecase

data class LoginTwoSteps(
    val code: String
) : LoginRequest()
