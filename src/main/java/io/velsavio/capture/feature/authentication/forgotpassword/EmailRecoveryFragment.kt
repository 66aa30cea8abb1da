/*
 * Runs the first step of password recovery, where the user enters an email address. The code
 * button validates the email strictly, stores it as the user name and opens the reset step with an
 * empty code, without sending anything. The send button passes the email to the presenter's
 * submitEmail. The presenter then answers through the view callbacks below, each of which shows or
 * clears one fixed message on the email field or shows an info message.
 */
package io.velsavio.capture.feature.authentication.forgotpassword

import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.view.View
import android.widget.Button
import com.velsavio.ubs.R
import io.reactivex.Observable
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.clearError
import io.velsavio.capture.view.extensions.showError
import io.velsavio.capture.view.extensions.text
import io.velsavio.capture.view.extensions.textChanges

class EmailRecoveryFragment : FeatureBaseFragment<EmailRecoveryPresenter>(), ForgotPasswordActivityPresenter {

    override fun getLayoutResId(): Int = R.layout.fragment_password_recovery_step1
    private val codeAction: Button by bindView(R.id.velsavio_action_input_code)
    private val sendAction: Button by bindView(R.id.velsavio_action_send)
    private val emailWrapper: TextInputLayout by bindView(R.id.velsavio_input_email_wrapper)

    companion object {

        fun newInstance(): EmailRecoveryFragment {
            return EmailRecoveryFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Focus moves onto the tapped button before the email text is read, and the validator is
        // given the presenter's onEmailInvalid and onPasswordInvalid actions.
        getCodeButton().setOnClickListener {
            getCodeButton().requestFocusFromTouch()
            presenter.run {
                val email = getEmailLayout().text
                // Remember the email and go straight to entering a received code
                if (validator.validateStrict(email, onEmailInvalid, onPasswordInvalid)) {
                    preferenceRepository.setUserName(email)
                    // Inside run, this is the presenter, so the call goes through the presenter's
                    // view; with an empty code the reset step opens with a blank code field.
                    this.view.showResetStep("")
                }
            }
        }
        getSendButton().setOnClickListener {
            getSendButton().requestFocusFromTouch()
            presenter.submitEmail(getEmailLayout().text)
        }
    }

    /**
     * The cast throws unless the hosting activity is a PasswordRecoveryActivity; that activity
     * adds the reset fragment on top of this one.
     */
    override fun showResetStep(code: String) {
        (activity as PasswordRecoveryActivity).showResetFragment(code)
    }

    override fun showCodeSent() {
        showInfoMessage(R.string.velsavio_password_recovery_code_sent)
    }

    override fun onAttach() {
        getEmailLayout().showError(R.string.velsavio_error_email_required)
    }

    override fun onLoginClicked() {
        getEmailLayout().showError(R.string.velsavio_error_email_invalid)
    }

    override fun showProgress() {
        getEmailLayout().clearError()
    }

    override fun hideProgress() {
        getEmailLayout().showError(R.string.velsavio_password_recovery_email_not_found)
    }

    override fun emailChanges(): Observable<String> = getEmailLayout().textChanges().map { it.toString() }

    private fun getCodeButton(): Button = codeAction

    private fun getSendButton(): Button = sendAction

    private fun getEmailLayout(): TextInputLayout = emailWrapper
}
