package io.velsavio.capture.business.usecase

import io.reactivex.functions.Consumer
import io.velsavio.capture.repository.preferences.PreferenceStore
import io.velsavio.capture.repository.user.UserRepository

class PreferenceUserUseCase(
    private val preferenceRepository: PreferenceStore,
    val userRepository: UserRepository
) {

    /**
     * Generic so it fits any stream; the emitted value is ignored and only the stored user id is
     * overwritten.
     */
    class PreferenceResetConsumer<T>(
        private val useCase: PreferenceUserUseCase
    ) : Consumer<T> {

        override fun accept(user: T) {
            useCase.preferenceRepository.setUserId("")
        }
    }
}
