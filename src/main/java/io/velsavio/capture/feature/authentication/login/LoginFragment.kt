/*
 * Shows the login form and implements LoginView for its presenter: it exposes the email and
 * password fields as text-change streams and the two buttons as click streams. The presenter
 * drives field errors, the login error message and navigation back through this view. A successful
 * result is handed to AuthenticationFlow.
 */
package io.velsavio.capture.feature.authentication.login

import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.view.View
import android.widget.Button
import com.jakewharton.rxbinding2.widget.RxTextView
import com.velsavio.ubs.R
import io.reactivex.Observable
import io.velsavio.capture.account.AuthData
import io.velsavio.capture.feature.authentication.AuthenticationFlow
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.view.extensions.EditorActionListener
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.clicks
import io.velsavio.capture.view.navigation.ActionDispatcher
import io.velsavio.capture.view.navigation.DeepLinkRouter
import io.velsavio.capture.view.navigation.OpenMediaAction

class LoginFragment : FeatureBaseFragment<LoginFormPresenterContract>(), LoginView {
  companion object {

  }

  override fun onViewCreated(view: View, bundle: Bundle?) {
    super.onViewCreated(view, bundle)
    showNavigation(R.string.login_title, true)
    // The keyboard action on the password field submits the same way as the login button.
    inputPassword.setOnEditorActionListener(EditorActionListener { presenter.handleActionLogin() })
  }

  override fun getLayoutResId(): Int {
    return R.layout.fragment_auth_login
  }

  override fun onNavigationClick() {
    // The navigation button closes the hosting activity, not just this fragment.
    hostActivity.finish()
  }

  override fun showPasswordRequiredError() {
    // The error is set on the wrapper layout so it appears under the field; null clears it.
    inputWrapperPassword.error = getString(R.string.velsavio_error_password_required)

  }

  override fun clearPasswordError() {
    inputWrapperPassword.error = null
  }

  override fun showLoginError() {
    showErrorMessage(R.string.login_error_authentication)
  }

  override fun clearEmailError() {
    inputWrapperEmail.error = null
  }

  /**
   * RxBinding emits the current text on subscribe, so the presenter receives the initial field
   * values as soon as it attaches.
   */
  override fun observableEmailInput(): Observable<CharSequence> {
    return RxTextView.textChanges(inputEmail);
  }

  override fun observablePasswordInput(): Observable<CharSequence> {
    return RxTextView.textChanges(inputPassword);
  }

  override fun observableActionLogin(): Observable<Any> {
    return actionLoginWithEmail.clicks();
  }

  override fun observableActionShowForgotPassword(): Observable<Any> {
    return actionShowForgotPassword.clicks();
  }

  override fun showEmailRequiredError() {
    inputWrapperEmail.error = getString(R.string.velsavio_error_email_required)
  }

  override fun navigateToForgotPassword() {
    // Routes an OpenMediaAction through a DeepLinkRouter bound to this fragment's context.
    ActionDispatcher.dispatch(DeepLinkRouter(requireContext()), OpenMediaAction())
  }

  override fun handleAuthResult(authenticatorResult: AuthData) {
    // Hands the successful login result to AuthenticationFlow to complete authentication.
    AuthenticationFlow.finish(authenticatorResult)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  private val inputWrapperEmail: TextInputLayout by bindView(R.id.velsavio_input_email_wrapper)
  private val inputEmail: TextInputEditText by bindView(R.id.velsavio_input_email)
  private val inputWrapperPassword: TextInputLayout by bindView(R.id.velsavio_input_password_wrapper)
  private val inputPassword: TextInputEditText by bindView(R.id.velsavio_input_password)
  private val actionLoginWithEmail: Button by bindView(R.id.velsavio_action_login_with_email)
  private val actionShowForgotPassword: Button by bindView(R.id.velsavio_action_show_forgot_password)

}
