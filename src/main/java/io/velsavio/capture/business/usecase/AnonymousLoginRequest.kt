package io.velsavio.capture.business.usecase

/**
 * A guest login, which takes no arguments.
 */
class AnonymousLoginRequest : LoginRequest()
