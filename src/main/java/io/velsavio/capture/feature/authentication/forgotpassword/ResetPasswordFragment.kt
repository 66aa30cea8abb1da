/*
 * Runs the reset step of password recovery, taking the code, a new password and its repeat. The
 * code arrives as a fragment argument and is written into the code field, and the send button
 * passes all three texts to the presenter's submitReset. The presenter watches the two password
 * fields' text streams and calls back into the methods here, each of which shows or clears one
 * fixed error on one field, or hands a successful result to AuthenticationFlow.
 */
package io.velsavio.capture.feature.authentication.forgotpassword

import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.view.View
import android.widget.Button
import com.velsavio.ubs.R
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.account.AuthData
import io.velsavio.capture.feature.authentication.AuthenticationFlow
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.clearError
import io.velsavio.capture.view.extensions.showError
import io.velsavio.capture.view.extensions.text
import io.velsavio.capture.view.extensions.textChanges

class ResetPasswordFragment : FeatureBaseFragment<ResetPasswordPresenter>(), ForgotPasswordPresenter {

    override fun getLayoutResId(): Int = R.layout.fragment_password_recovery_step2
    private val sendAction: Button by bindView(R.id.velsavio_action_send)
    private val passwordWrapper: TextInputLayout by bindView(R.id.velsavio_input_password_wrapper)
    private val repeatPasswordWrapper: TextInputLayout by bindView(R.id.velsavio_input_confirm_password_wrapper)
    private val codeWrapper: TextInputLayout by bindView(R.id.velsavio_input_code_wrapper)

    /**
     * Reads the same key that newInstance stores under ARG_CODE; both !! throw if the fragment was
     * built without arguments or without that string, so it must be created through newInstance.
     */
    private val presetCode: String by lazy { arguments!!.getString("io.velsavio.extra.code")!! }

    companion object {
        private const val ARG_CODE = "io.velsavio.extra.code"

        fun newInstance(code: String): ResetPasswordFragment {
            val fragment = ResetPasswordFragment()
            fragment.arguments = Bundle().apply { putString(ARG_CODE, code) }
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        codeWrapper.editText?.setText(presetCode)
        sendAction.setOnClickListener {
            presenter.submitReset(codeWrapper.text, passwordWrapper.text, repeatPasswordWrapper.text)
        }

        // Any edit to the code field clears its error, such as the invalid-code error set by
        // hideProgress, so the message disappears as soon as the user retypes.
        codeWrapper.textChanges().subscribeBy(
                onNext = { codeWrapper.clearError() }
        )
    }

    override fun onSubmitClicked() {
        repeatPasswordWrapper.showError(R.string.velsavio_password_recovery_passwords_does_not_match)
    }

    override fun onAttach() {
        passwordWrapper.showError(R.string.velsavio_error_password_required)
    }

    override fun onLoginClicked() {
        passwordWrapper.showError(R.string.velsavio_error_password_invalid)
    }

    /**
     * Despite the name, this stream carries the new-password text, while submitClicks carries the
     * repeat field's text, both as strings.
     */
    override fun emailChanges(): Observable<String> = passwordWrapper.textChanges().map { it.toString() }

    override fun submitClicks(): Observable<String> = repeatPasswordWrapper.textChanges().map { it.toString() }

    override fun showProgress() {
        passwordWrapper.clearError()
    }

    override fun hideProgress() {
        codeWrapper.showError(R.string.velsavio_password_recovery_password_error_invalid_code)
    }

    override fun hideConfirmPasswordError() {
        repeatPasswordWrapper.clearError()
    }

    override fun handleAuthResult(authenticatorResult: AuthData) {
        AuthenticationFlow.finish(authenticatorResult)
    }
}
