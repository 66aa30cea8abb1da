package io.velsavio.capture.business.usecase

import io.velsavio.capture.repository.authentication.AuthenticationRepository
import io.velsavio.capture.repository.preferences.PreferenceStore

/**
 * Only bundles the authentication repository with the preference store.
 */
class AuthPreferences(
    val authenticationRepository: AuthenticationRepository,
    val preferenceRepository: PreferenceStore
)
