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

    private var emptyEmailCallback = { view.showEmptyEmail() }
    private var invalidEmailCallback = { view.showInvalidEmail() }
    private var emptyPasswordCallback = { view.showEmptyPassword() }
    private var invalidPasswordCallback = { view.showInvalidPassword() }
    private var emptyNameCallback = { view.showEmptyName() }
    private var invalidNameCallback = { view.showInvalidName() }

    override fun onSignupClicked() {
        // Progress starts on this click only for the EMAIL login type; other types show nothing
        // here.
        if (metadataRepository.getLoginType() == LoginType.EMAIL) {
            view.startProgress()
        }
    }

    override fun onAttach2() {
        super.onAttach2()

        view.observableEmailInput()
                .map { it.toString() }
                .applySchedulers(state)
                .subscribeBy(onNext = { onEmailChanged(it) })
                .addToSecondary(disposables)

        view.observablePasswordInput()
                .map { it.toString() }
                .applySchedulers(state)
                .subscribeBy(onNext = { onPasswordChanged(it) })
                .addToSecondary(disposables)

        view.observableConfirmPasswordInput()
                .map { it.toString() }
                .applySchedulers(state)
                .subscribeBy(onNext = {
                    if (view.getPasswordText() == view.getConfirmText()) {
                        view.clearPasswordMismatch()
                    } else {
                        view.showProgress()
                    }
                })
                .addToSecondary(disposables)

        view.observableNameInput()
                .map { it.toString() }
                .applySchedulers(state)
                .subscribeBy(onNext = { onNameChanged(it) })
                .addToSecondary(disposables)

        view.observableSignupClicks()
                .subscribeBy(onNext = { submitSignup() })
                .addToSecondary(disposables)

        view.observableLoginClicks()
                .subscribeBy(onNext = { onLoginClicked() })
                .addToSecondary(disposables)
    }

    /**
     * Every error is tracked and logged before handling. A ClientError is shown as a signup error
     * and reported handled; anything else falls to the base presenter.
     */
    override fun showOptions(error: ErrorResult): Boolean {
        EventsTracker.track(ActionEvent("SIGNUP_ERROR"))
        Logger2.log(throwable = error.cause) { "Registration error" }
        return when (error) {
            is ErrorResult.ClientError -> {
                view.showSignupError()
                true
            }
            else -> super.showOptions(error)
        }
    }

    private fun validateEmail(email: String) = profileInputValidator.validateEmail(email, emptyEmailCallback, invalidEmailCallback)

    private fun validatePassword(password: String) = profileInputValidator.validatePassword(password, emptyPasswordCallback, invalidPasswordCallback)

    private fun validateName(name: String) = profileInputValidator.validateName(name, emptyNameCallback, invalidNameCallback)

    private fun onEmailChanged(email: String) {
        // Trimmed here as in submitSignup, so live checks and submission judge the same email;
        // password and name are never trimmed.
        if (validateEmail(email.trim())) {
            view.clearEmailError()
        }
    }

    private fun onPasswordChanged(password: String) {
        if (validatePassword(password)) {
            view.clearPasswordError()
        }
    }

    private fun onNameChanged(name: String) {
        if (validateName(name)) {
            view.clearNameError()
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

        // Each holds the validator's result, true when the field passes, the same result that
        // clears the error in the live handlers. All three run before combining, so one submit
        // reports a problem in every field.
        val hasEmailError = validateEmail(registrationRequest.email)
        val hasPasswordError = validatePassword(registrationRequest.password)
        val hasNameError = validateName(registrationRequest.name)
        // Exact string equality: "abc " and "abc" do not match.
        val confirmMatchesPassword = registrationRequest.confirmedPassword == registrationRequest.password

        val isValid = hasEmailError and hasPasswordError and hasNameError

        if (!confirmMatchesPassword) {
            view.showProgress()
        }

        // A request is sent only when every field passes and the confirmation matches; the login
        // type picks which request.
        if (isValid and confirmMatchesPassword) {
            when (metadataRepository.getLoginType()) {
                LoginType.TWO_STEPS -> {
                    // The two-step path ends with no value, so the screen is told only that the
                    // code was requested.
                    requestTwoStepAuthCodeUseCase.requestTwoStepAuthCode(registrationRequest)
                            .applySchedulers(state)
                            .doOnSubscribe { view.showProgressIndicator() }
                            .doFinally { view.hideProgressIndicator() }
                            .subscribeBy(onError = errorHandler(), onComplete = { view.onAuthCodeRequested() })
                }
                else -> {
                    // Other login types create the account directly, and the success value goes to
                    // the screen.
                    registrationUseCase.createAccount(registrationRequest)
                            .applySchedulers(state)
                            .doOnSubscribe { view.showProgressIndicator() }
                            .doFinally { view.hideProgressIndicator() }
                            .subscribeBy(onError = errorHandler(), onSuccess = {
                                EventsTracker.track(ActionEvent("SIGNUP_SUCCESS"))
                                view.onSignupSuccess(it)
                            })
                }
            }
        } else {
            EventsTracker.track(ActionEvent("SIGNUP_INVALID"))
            view.showInvalidForm()
        }
    }

    private fun onLoginClicked() {
        view.showError()
        // Routes by login type.
        when (metadataRepository.getLoginType()) {
            LoginType.EMAIL -> view.openEmailLogin()
            LoginType.TWO_STEPS -> view.openTwoStepLogin()
            else -> UnsupportedOperationException("Not yet supported")
        }
    }
}
