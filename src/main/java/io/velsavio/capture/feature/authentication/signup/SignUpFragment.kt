package io.velsavio.capture.feature.authentication.signup

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.velsavio.ubs.R
import io.reactivex.Observable
import io.velsavio.capture.account.AuthData
import io.velsavio.capture.feature.authentication.AuthenticationFlow
import io.velsavio.capture.feature.authentication.login.LoginActivity
import io.velsavio.capture.feature.authentication.twosteps.TwoStepsLoginActivity
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.framework.android.SafeLinkMovementMethod
import io.velsavio.capture.framework.android.SnackbarHelper
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.clearError
import io.velsavio.capture.view.extensions.clicks
import io.velsavio.capture.view.extensions.focusChanges
import io.velsavio.capture.view.extensions.getText
import io.velsavio.capture.view.extensions.requiredContext
import io.velsavio.capture.view.extensions.setVisible
import io.velsavio.capture.view.extensions.showError

class SignUpFragment : FeatureBaseFragment<SignupView>(), SignupScreen {

  companion object;

  private val disclaimerText: TextView by bindView(R.id.velsavio_text_signup_disclaimer)

  private val inputEmail: TextInputLayout by bindView(R.id.velsavio_input_email_wrapper)

  private val inputPassword: TextInputLayout by bindView(R.id.velsavio_input_password_wrapper)

  private val inputConfirmPassword: TextInputLayout by bindView(R.id.velsavio_input_confirm_password_wrapper)

  private val inputName: TextInputLayout by bindView(R.id.velsavio_input_name_wrapper)

  private val actionSignupWithEmail: Button by bindView(R.id.velsavio_action_signup_with_email)

  private val actionShowExistingUserAccount: Button by bindView(R.id.velsavio_action_show_existing_user)

  override fun getLayoutResId() = R.layout.fragment_auth_signup

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    showNavigation(R.string.signup_title, true)

    disclaimerText.movementMethod = SafeLinkMovementMethod()

    // Called last, after the navigation and disclaimer link handling are set up.
    presenter.onViewCreated()
  }

  /**
   * Finishes the host activity, so the whole sign-up screen closes rather than just this fragment.
   */
  override fun onNavigationClick() {
    requireActivity().finish()
  }

  override fun emailTextChanges(): Observable<CharSequence> = inputEmail.focusChanges()

  override fun passwordTextChanges(): Observable<CharSequence> = inputPassword.focusChanges()

  override fun confirmPasswordTextChanges(): Observable<CharSequence> = inputConfirmPassword.focusChanges()

  override fun nameTextChanges(): Observable<CharSequence> = inputName.focusChanges()

  override fun signupClicks(): Observable<Any> = actionSignupWithEmail.clicks()
    .doOnNext {
      actionSignupWithEmail.requestFocusFromTouch()
    }

  override fun existingUserClicks(): Observable<Any> = actionShowExistingUserAccount.clicks()

  override fun showLoginScreen() {
    LoginActivity.start(requiredContext)
  }

  override fun showTwoStepsLogin() {
    TwoStepsLoginActivity.launch(
      requiredContext
    )
  }

  override fun showEmailRequiredError() {
    inputEmail.showError(R.string.velsavio_error_email_required)
  }

  override fun showEmailInvalidError() {
    inputEmail.showError(R.string.velsavio_error_email_invalid)
  }

  override fun hideEmailError() {
    inputEmail.clearError()
  }

  override fun showPasswordRequiredError() {
    inputPassword.showError(R.string.velsavio_error_password_required)
  }

  override fun showPasswordInvalidError() {
    inputPassword.showError(R.string.velsavio_error_password_invalid)
  }

  override fun hidePasswordError() {
    inputPassword.clearError()
  }

  override fun showConfirmPasswordInvalidError() {
    inputConfirmPassword.showError(R.string.velsavio_password_recovery_passwords_does_not_match)
  }

  override fun hideConfirmPasswordError() {
    inputConfirmPassword.clearError()
  }

  override fun showNameRequiredError() {
    inputName.showError(R.string.velsavio_error_name_required)
  }

  override fun showNameInvalidError() {
    inputName.showError(R.string.velsavio_error_name_invalid)
  }

  override fun hideNameError() {
    inputName.clearError()
  }

  override fun showFormError() {
    // Throws if called while the fragment has no view, for example after onDestroyView.
    SnackbarHelper.showErrorMessage(view!!, R.string.velsavio_registration_form_error)
  }

  override fun showDuplicateEmailError() {
    SnackbarHelper.showErrorMessage(
      view!!,
      R.string.velsavio_registration_duplicate_email_error
    )
  }

  override fun getEmailText(): String = inputEmail.getText()

  override fun getPasswordText(): String = inputPassword.getText()

  override fun getConfirmText(): String = inputConfirmPassword.getText()

  override fun getNameText(): String = inputName.getText()

  override fun hidePasswordFields() {
    // Both password fields are hidden together so the confirm field never shows without the
    // password field.
    inputPassword.setVisible(false)
    inputConfirmPassword.setVisible(false)
  }

  override fun handleAuthResult(result: AuthData) {
    AuthenticationFlow.finish(result)
  }

  override fun dismiss() {
    val context = requiredContext
    // Opens the two-step login directly on the code input screen
    val intent = Intent(context, TwoStepsLoginActivity::class.java)
    // The key must match the one the two-step screen reads, or it starts on its default step.
    intent.putExtra("start_on_code_input", true)
    // CLEAR_TOP with SINGLE_TOP reuses an existing TwoStepsLoginActivity in the task. Activities
    // above it are removed, and the intent goes to that instance instead of a new one.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    context.startActivity(intent)
  }
}
