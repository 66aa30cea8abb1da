/*
 * Validates the email while it is typed and again on submit, then asks AuthenticationRepository
 * for a password reset. On completion it stores the email via setSessionToken and tells the view
 * to move on to the code step. Validation failures are reported through the two callbacks passed
 * to validateStrict. Server and auth errors are both shown as email not found.
 */
package io.velsavio.capture.feature.authentication.twosteps

import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.feature.authentication.signup.SignUpInputValidator
import io.velsavio.capture.feature.shared.ErrorResult
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.rx.addToSecondary
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.repository.authentication.AuthenticationRepository
import io.velsavio.capture.repository.preferences.PreferenceStore

class EmailInputPresenter(
        private val authenticationRepository: AuthenticationRepository,
        private val preferenceRepository: PreferenceStore,
        private val validator: SignUpInputValidator,
        view: TwoStepsScreen) : FeatureBasePresenter<TwoStepsScreen>(view) {
    /**
     * Both callbacks are passed to every validateStrict call, so live and submit validation report
     * through the same view methods.
     */
    val showRequiredEmail: () -> Unit = { view.showEmailRequired() }
    val showInvalidEmail: () -> Unit = { view.showEmailInvalid() }

    override fun onAttach() {
        super.onAttach()
        // Only input that passes validateStrict reaches onNext and clears the error. The
        // subscription is added to the presenter's disposables.
        view.observableEmailInput()
                .filter { validator.validateStrict(it, showRequiredEmail, showInvalidEmail) }
                .subscribeBy(onNext = { view.clearEmailError() })
                .addToSecondary(disposables)
    }

    fun submitEmail(email: String) {
        // If validation fails, no request is sent.
        if (validator.validateStrict(email, showRequiredEmail, showInvalidEmail)) {
            authenticationRepository.resetPassword(email)
                    .applySchedulers(null)
                    .doOnSubscribe { view.showLoading() }
                    .doAfterTerminate { view.hideLoading() }
                    .subscribeBy(onError = errorHandler, onComplete = {
                        preferenceRepository.setSessionToken(email)
                        view.onAttach()
                    })
        }
    }

    /**
     * ServerError and AuthError both map to email not found and return true; any other error
     * returns false.
     */
    override fun showOptions(error: ErrorResult): Boolean {
        if (error is ErrorResult.ServerError) {
            view.showEmailNotFound()
            return true
        } else if (error is ErrorResult.AuthError) {

            view.showEmailNotFound()
            return true
        }
        return false
    }

}
