/*
 * Drives the reset step: it checks password input as the user types, and on submit resets the
 * password and signs in. The two error actions send validation failures to the view's onAttach and
 * onLoginClicked, which show the required and invalid errors on the password field.
 */
package io.velsavio.capture.feature.authentication.forgotpassword

import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.usecase.SignInWithPreferencesUseCase
import io.velsavio.capture.feature.authentication.signup.SignUpInputValidator
import io.velsavio.capture.feature.shared.ErrorResult
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.rx.addToSecondary
import io.velsavio.capture.framework.rx.applySchedulers

class ResetPasswordPresenter(
        private val resetPasswordUseCase: SignInWithPreferencesUseCase,
        private val validator: SignUpInputValidator,
        view: ForgotPasswordPresenter
) : FeatureBasePresenter<ForgotPasswordPresenter>(view) {

    private val requiredErrorAction: () -> Unit = { view.onAttach() }
    private val invalidErrorAction: () -> Unit = { view.onLoginClicked() }

    override fun onAttach() {
        super.onAttach()

        // Each password edit is validated leniently, and a passing value clears the password error
        // through showProgress. The repeat field gets the same password check, not a match check.
        view.emailChanges().subscribeBy(onNext = { email ->
            if (validator.validateLenient(email, requiredErrorAction, invalidErrorAction)) {
                view.showProgress()
            }
        })

        view.submitClicks().subscribeBy(onNext = { repeatPassword ->
            if (validator.validateLenient(repeatPassword, requiredErrorAction, invalidErrorAction)) {
                view.hideConfirmPasswordError()
            }
        })
    }

    fun submitReset(code: String, password: String, confirmPassword: String) {
        // The match check comes first: for example "abc1" and "abc2" show the mismatch error and
        // stop before the password itself is validated.
        if (password != confirmPassword) {
            view.onSubmitClicked()
            return
        }

        if (!validator.validateLenient(password, requiredErrorAction, invalidErrorAction)) {
            return
        }

        // The stored user name, the code and the password go to resetPassword, and its result
        // feeds the sign-in flow. Loading shows on subscribe and hides in doFinally after success,
        // error or disposal.
        val prefs = resetPasswordUseCase.preferenceRepository
        resetPasswordUseCase.authenticationRepository.resetPassword(prefs.getUserName(), code, password)
                .flatMap(SignInWithPreferencesUseCase.SignInWithPreferencesFlow(resetPasswordUseCase))
                .applySchedulers()
                .doOnSubscribe {
                    view.showLoading()
                }
                .doFinally { view.hideLoading() }
                .subscribeBy(
                        onError = this@ResetPasswordPresenter.attachErrorHandler(),
                        onSuccess = { view.handleAuthResult(it) }
                )
                .addToSecondary(disposables)
    }

    /**
     * Only an AuthError is handled here: it shows the invalid-code error on the code field and
     * returns true, while any other error returns false.
     */
    override fun showOptions(error: ErrorResult): Boolean {
        return if (error is ErrorResult.AuthError) {
            view.hideProgress()

            true
        } else {
            false
        }
    }
}
