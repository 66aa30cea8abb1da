/*
 * Drives the sign-up form. On attach it subscribes to the view's text and click streams, checks
 * each field again as it changes, and hides that field's error once the field is valid. Validation
 * goes through SignUpInputValidator, which receives lambdas that show the matching "empty" or
 * "invalid" error on the view. A sign-up click reads every field again and validates them all
 * together. It then either requests a two-step code or creates the account, depending on the
 * stored login type. Subscriptions made in onAttach are added to disposables.
 */
package io.velsavio.capture.feature.authentication.signup

import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.business.model.RegistrationWithEmailRequest
import io.velsavio.capture.business.usecase.AuthPreferences
import io.velsavio.capture.business.usecase.SignInUseCase
import io.velsavio.capture.feature.shared.ErrorResult
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.logger.Logger
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.rx.addToSecondary
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.repository.metadata.LoginType
import io.velsavio.capture.repository.metadata.MetadataRepository

class SignupPresenter(
        view: SignupScreen,
        private val metadataRepository: MetadataRepository,
        private val profileInputValidator: SignUpInputValidator,
        private val registrationUseCase: SignInUseCase,
        private val requestTwoStepAuthCodeUseCase: AuthPreferences
) : FeatureBasePresenter<SignupScreen>(view), SignupView {

    /**
     * These are passed in pairs to the validator calls below, one for an empty value and one for
     * an invalid value, so each case shows its own message.
     */
    private var emptyEmailCallback = { view.showEmailRequiredError() }
    private var invalidEmailCallback = { view.showEmailInvalidError() }
    private var emptyPasswordCallback = { view.showPasswordRequiredError() }
    private var invalidPasswordCallback = { view.showPasswordInvalidError() }
    private var emptyNameCallback = { view.showNameRequiredError() }
    private var invalidNameCallback = { view.showNameInvalidError() }

    override fun onSignupClicked() {
        // EMAIL and TWO_STEPS sign-ups send the password, so only ADAL goes without its fields.
        if (metadataRepository.getLoginType() == LoginType.ADAL) {
            view.hidePasswordFields()
        }
    }

    override fun onAttach() {
        super.onAttach()

        // Each text stream is mapped to a String and put on the state's schedulers before
        // validation. A true result from the validator is what hides the field's error.
        view.emailTextChanges()
                .map { it.toString() }
                .applySchedulers(state)
                .subscribeBy(onNext = { onEmailChanged(it) })
                .addToSecondary(disposables)

        view.passwordTextChanges()
                .map { it.toString() }
                .applySchedulers(state)
                .subscribeBy(onNext = { onPasswordChanged(it) })
                .addToSecondary(disposables)

        view.confirmPasswordTextChanges()
                .map { it.toString() }
                .applySchedulers(state)
                .subscribeBy(onNext = {
                    if (view.getPasswordText() == view.getConfirmText()) {
                        view.hideConfirmPasswordError()
                    } else {
                        view.showConfirmPasswordInvalidError()
                    }
                })
                .addToSecondary(disposables)

        view.nameTextChanges()
                .map { it.toString() }
                .applySchedulers(state)
                .subscribeBy(onNext = { onNameChanged(it) })
                .addToSecondary(disposables)

        view.signupClicks()
                .subscribeBy(onNext = { submitSignup() })
                .addToSecondary(disposables)

        view.existingUserClicks()
                .subscribeBy(onNext = { onLoginClicked() })
                .addToSecondary(disposables)
    }

    /**
     * Every error passed in is tracked and logged. A ClientError is shown as a duplicate e-mail
     * and reported as handled by returning true. Any other error falls back to the base
     * presenter's handling.
     */
    override fun showOptions(error: ErrorResult): Boolean {
        EventsTracker.track(ActionEvent("SIGNUP_ERROR"))
        Logger2.log(throwable = error.cause) { "Registration error" }
        return when (error) {
            is ErrorResult.ClientError -> {
                view.showDuplicateEmailError()
                true
            }
            else -> super.showOptions(error)
        }
    }

    private fun validateEmail(email: String) = profileInputValidator.validateStrict(email, emptyEmailCallback, invalidEmailCallback)

    private fun validatePassword(password: String) = profileInputValidator.validateLenient(password, emptyPasswordCallback, invalidPasswordCallback)

    private fun validateName(name: String) = profileInputValidator.validateName(name, emptyNameCallback, invalidNameCallback)

    private fun onEmailChanged(email: String) {
        // The e-mail is trimmed before validation, matching the trimmed value that submitSignup
        // validates and sends.
        if (validateEmail(email.trim())) {
            view.hideEmailError()
        }
    }

    private fun onPasswordChanged(password: String) {
        if (validatePassword(password)) {
            view.hidePasswordError()
        }
    }

    private fun onNameChanged(name: String) {
        if (validateName(name)) {
            view.hideNameError()
        }
    }

    private fun submitSignup() {
        view.showError()
        val registrationRequest = RegistrationWithEmailRequest(
                name = view.getNameText(),
                confirmedPassword = view.getConfirmText(),
                email = view.getEmailText().trim(),
                password = view.getPasswordText()
        )
        EventsTracker.track(ActionEvent("SIGNUP_CONTINUE"))

        // All three validators run before their results are combined, so every invalid field shows
        // its error at once instead of stopping at the first failure.
        val hasEmailError = validateEmail(registrationRequest.email)
        val hasPasswordError = validatePassword(registrationRequest.password)
        val hasNameError = validateName(registrationRequest.name)
        val confirmMatchesPassword = registrationRequest.confirmedPassword == registrationRequest.password

        // isValid is true only when all three validator results are true. The confirmation match
        // is checked separately.
        val isValid = hasEmailError and hasPasswordError and hasNameError

        if (!confirmMatchesPassword) {
            view.showConfirmPasswordInvalidError()
        }

        if (isValid and confirmMatchesPassword) {
            // Only TWO_STEPS takes the code-request path. Every other login type, ADAL included,
            // goes through createAccount.
            when (metadataRepository.getLoginType()) {
                LoginType.TWO_STEPS -> {
                    // Loading is shown on subscribe and hidden in doFinally, so it clears after
                    // both success and error. Failures go to errorHandler().
                    requestTwoStepAuthCodeUseCase.requestTwoStepAuthCode(registrationRequest)
                            .applySchedulers(state)
                            .doOnSubscribe { view.showLoading() }
                            .doFinally { view.hideLoading() }
                            .subscribeBy(onError = errorHandler(), onComplete = {
                                // The code step logs in with the e-mail stored here.
                                requestTwoStepAuthCodeUseCase.preferenceRepository.setSessionToken(registrationRequest.email)
                                view.dismiss()
                            })
                }
                else -> {
                    // createAccount emits a single result, which is tracked as a success and
                    // passed to handleAuthResult.
                    registrationUseCase.createAccount(registrationRequest)
                            .applySchedulers(state)
                            .doOnSubscribe { view.showLoading() }
                            .doFinally { view.hideLoading() }
                            .subscribeBy(onError = errorHandler(), onSuccess = {
                                EventsTracker.track(ActionEvent("SIGNUP_SUCCESS"))
                                view.handleAuthResult(it)
                            })
                }
            }
        } else {
            // This branch runs when any field fails validation or the confirmation differs from
            // the password. No request is sent.
            EventsTracker.track(ActionEvent("SIGNUP_INVALID"))
            view.showFormError()
        }
    }

    private fun onLoginClicked() {
        view.showError()
        // Only EMAIL and TWO_STEPS open a login screen here. Any other login type, such as ADAL,
        // throws UnsupportedOperationException.
        when (metadataRepository.getLoginType()) {
            LoginType.EMAIL -> view.showLoginScreen()
            LoginType.TWO_STEPS -> view.showTwoStepsLogin()
            else -> throw UnsupportedOperationException("Not yet supported")
        }
    }
}
