/*
 * Handles the password recovery email step. Typed emails are checked with the strict sign-up
 * validator, and progress is shown for one that passes. A submitted email that passes goes to the
 * repository's confirmCode request; on completion it is stored as the user name and the view
 * reports that the code was sent. Failures go through attachErrorHandler2, and showOptions handles
 * server errors itself by hiding progress.
 */
package io.velsavio.capture.feature.authentication.forgotpassword

import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.feature.authentication.signup.SignUpInputValidator
import io.velsavio.capture.feature.shared.ErrorResult
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.repository.authentication.AuthenticationRepository
import io.velsavio.capture.repository.preferences.PreferenceStore

/**
 * Reports server errors to the view. Other errors are left to the caller.
 */
class EmailRecoveryPresenter(
        private val authenticationRepository: AuthenticationRepository,
        val preferenceRepository: PreferenceStore,
        val validator: SignUpInputValidator,
        view: ForgotPasswordActivityPresenter
) : FeatureBasePresenter<ForgotPasswordActivityPresenter>(view) {
  /**
   * Passed to validateStrict as the email failure callback.
   */
  val onEmailInvalid: (() -> Unit) = {
    view.onAttach()
  }
  /**
   * Passed to validateStrict as the password failure callback.
   */
  val onPasswordInvalid: (() -> Unit) = {
    view.onLoginClicked()
  }

  override fun onAttach() {
    super.onAttach()
    // Each emitted email that passes strict validation shows progress; a failing one leaves
    // progress as it is.
    view.emailChanges().subscribeBy(onNext = {
      val validated = validator.validateStrict(it, onEmailInvalid, onPasswordInvalid);
      if (validated) {
        view.showProgress()
      }
    })
  }

  fun submitEmail(email: String) {
    // Returns before any request is made when strict validation fails, so confirmCode only ever
    // receives a validated address.
    if (!validator.validateStrict(email, onEmailInvalid, this.onPasswordInvalid)) {
      return
    }
    // The email is saved as the user name only in onComplete, so a failed request leaves the
    // stored value unchanged.
    authenticationRepository.confirmCode(email).applySchedulers()
            .doOnSubscribe {
              view.showLoading()
            }
            .doFinally {
              view.hideLoading()
            }
            .subscribeBy(
                    onError = attachErrorHandler2(),
                    onComplete = {
                      preferenceRepository.setUserName(email)
                      view.showCodeSent()
                    }
            )
  }

  /**
   * Returns true only for ServerError, marking it handled here. Every other error returns false.
   */
  override fun showOptions(error: ErrorResult): Boolean {
    // Hiding progress is the only handling a server error gets here.
    when (error) {
      is ErrorResult.ServerError -> {
        view.hideProgress()
        return true
      }
      else -> {}
    }
    return false
  }
}
