package io.velsavio.capture.business.usecase

import io.reactivex.Completable
import io.velsavio.capture.business.model.RegistrationWithEmailRequest
import io.velsavio.capture.repository.authentication.AuthenticationRepository
import io.velsavio.capture.repository.preferences.PreferenceStore

/**
 * Bundles the authentication repository with the preference store.
 */
class AuthPreferences(
    val authenticationRepository: AuthenticationRepository,
    val preferenceRepository: PreferenceStore
) {

    /**
     * Asks the server to send the two-step code for this registration.
     */
    fun requestTwoStepAuthCode(request: RegistrationWithEmailRequest): Completable =
        authenticationRepository.signUp(request)
}
