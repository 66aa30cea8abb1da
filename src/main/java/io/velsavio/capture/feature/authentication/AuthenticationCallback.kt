/*
 * Has exactly two outcomes: success with AuthData, or cancellation. A failed flow has no method of
 * its own here.
 */
package io.velsavio.capture.feature.authentication

import io.velsavio.capture.account.AuthData

/**
 * Told how an authentication flow started with [AuthenticationFlow.start] ended.
 */
interface AuthenticationCallback {
    fun onSuccess(result: AuthData)

    fun onCancelled()
}
