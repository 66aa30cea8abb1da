package io.velsavio.capture.business.usecase

import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.velsavio.capture.business.model.User
import io.velsavio.capture.repository.preferences.PreferenceStore
import io.velsavio.capture.repository.user.UserRepository

class PreferenceUserUseCase(
    private val preferenceRepository: PreferenceStore,
    val userRepository: UserRepository
) {

    /**
     * Joins the project, then clears the stored feed filter.
     */
    fun subscribeToProject(projectId: String): Single<User> =
        userRepository.joinProject(projectId).doOnSuccess(PreferenceResetConsumer(this))

    /**
     * Generic so it fits any stream; the emitted value is ignored and only the selected project is
     * overwritten.
     */
    class PreferenceResetConsumer<T>(
        private val useCase: PreferenceUserUseCase
    ) : Consumer<T> {

        override fun accept(user: T) {
            useCase.preferenceRepository.setSelectedFeedProjectId("")
        }
    }
}
