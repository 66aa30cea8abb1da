package io.velsavio.capture.business.usecase

/**
 * A login request; LoginUseCase.execute handles each kind.
 */
sealed class LoginRequest
