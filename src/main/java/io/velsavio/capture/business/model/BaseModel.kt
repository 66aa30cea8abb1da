package io.velsavio.capture.business.model

/**
 * A registration request: with e-mail or with Facebook.
 */
sealed class BaseModel
