/*
 * Runs the email login form: it subscribes to the view's text and click streams, keeps the latest
 * email and password, and validates them. On submit it calls the login use case, tracking
 * analytics events for each outcome, and passes the resulting AuthData back to the view. Field
 * errors are shown only after the first submit attempt, which sets the submitted flag.
 */
package io.velsavio.capture.feature.authentication.login

import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.account.AuthData
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.business.usecase.LoginUseCase
import io.velsavio.capture.business.usecase.LoginWithEmailRequest
import io.velsavio.capture.feature.shared.ErrorResult
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.rx.addToSecondary
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.framework.util.EmptyChecks.isBlank

class LoginFormPresenter(view: LoginView, private val loginUseCase: LoginUseCase) : FeatureBasePresenter<LoginView>(view), LoginFormPresenterContract {

  /**
   * Latest trimmed email text, null until the view emits a value.
   */
  private var email: String? = null
  private var password: String? = null
  /**
   * Becomes true on the first login attempt and stays true, switching validateForm into
   * error-showing mode.
   */
  private var submitted: Boolean = false

  /**
   * Subscriptions go into the presenter's disposables, so they end with the presenter's lifecycle.
   */
  override fun onAttach() {
    super.onAttach()
    view.observableEmailInput().subscribe {
      updateEmailValue(it)
    }.also {
      it.addToSecondary(this.disposables)
    }
    view.observableActionLogin().subscribe {
      handleActionLogin()
    }.also {
      it.addToSecondary(this.disposables)
    }
    view.observablePasswordInput().subscribe(::updatePasswordValue).also {
      it.addToSecondary(this.disposables)
    }
    view.observableActionShowForgotPassword().subscribe {
      handleActionShowForgotPassword()
    }.also {
      it.addToSecondary(this.disposables)
    }
  }

  /**
   * Called both from the login button stream and from the password field's keyboard action.
   */
  override fun handleActionLogin() {
    view.showError()
    submitted = true
    if (!validateForm()) {
      EventsTracker.track(ActionEvent("LOGIN_INVALID"))
      return
    }
    Logger2.logDebug { ".handleActionLogin() [simple]" }
    EventsTracker.track(ActionEvent("LOGIN_CONTINUE"))
    // Reached only when validateForm returned true, meaning isBlank reported neither value blank.
    val params = LoginWithEmailRequest(email!!, password!!)
    // The loading indicator shows on subscribe and hides in doFinally, on both success and error.
    loginUseCase.execute(params).applySchedulers()
        .doOnSubscribe { view.showLoading() }
        .doFinally { view.hideLoading() }
        .doOnError {
          EventsTracker.track(ActionEvent("LOGIN_ERROR"))
        }
        .subscribeBy(
            onError = attachErrorHandler2(),
            onSuccess = {
              EventsTracker.track(ActionEvent("LOGIN_SUCCESS"))
              this.onLoginSuccess(it)
            }
        )
  }

  /**
   * Once submitted, each blank field shows its error and a filled one clears it. The result is
   * true only when both are non-blank. For example, email "a" with empty password shows the
   * password error and returns false. Before the first submit no errors are touched; the returned
   * value is then not used by the update callers.
   */
  private fun validateForm(): Boolean {
    val emailValid: Boolean
    Logger2.logDebug { ".validateForm()" }
    if (submitted) {
      emailValid = if (isBlank(email)) {
        view.showEmailRequiredError()
        false
      } else {
        view.clearEmailError()
        true
      }
    } else {
      emailValid = !isBlank(email)
    }
    var formValid: Boolean = false
    if (submitted) {
      if (isBlank(password)) {
        view.showPasswordRequiredError()
      } else {
        view.clearPasswordError()
        formValid = emailValid
      }
    } else {
      formValid = !isBlank(password)
    }
    return formValid
  }

  /**
   * Authentication failures get the login-specific message and are reported as handled; any other
   * error falls back to the base handling.
   */
  override fun showOptions(error: ErrorResult): Boolean {
    when (error) {
      is ErrorResult.AuthError -> {
        view.showLoginError()
        return true
      }
      else -> {}
    }
    return super.showOptions(error)
  }

  private fun updateEmailValue(sequence: CharSequence) {
    // The email is trimmed, so whitespace-only input counts as blank; the password is kept as
    // typed.
    this.email = sequence.toString().trim()
    validateForm()
  }

  private fun updatePasswordValue(sequence: CharSequence) {
    this.password = sequence.toString()
    validateForm()
  }

  private fun handleActionShowForgotPassword() {
    Logger2.logDebug { ".handleActionShowForgotPassword()" }
    view.showError()
    view.navigateToForgotPassword()
  }

  private fun onLoginSuccess(authData: AuthData) {
    view.handleAuthResult(authData)
  }
}
