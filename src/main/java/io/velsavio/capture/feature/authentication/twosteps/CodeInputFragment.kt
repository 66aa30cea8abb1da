/*
 * Second step of the two-step login, where the user enters a code. The send button passes the
 * field's text to CodeInputPresenter, and a successful result ends the flow through
 * AuthenticationFlow.finish. Typing in the field clears any error shown on it. The presenter calls
 * back through onAttach to show the invalid-code message when login fails with an auth error.
 */
package io.velsavio.capture.feature.authentication.twosteps

import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.view.View
import android.widget.Button
import com.velsavio.ubs.R
import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.account.AuthData
import io.velsavio.capture.feature.authentication.AuthenticationFlow
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.clearError
import io.velsavio.capture.view.extensions.showError
import io.velsavio.capture.view.extensions.text
import io.velsavio.capture.view.extensions.textChanges

class CodeInputFragment : FeatureBaseFragment<CodeInputPresenter>(), TwoStepsView {

    companion object CodeInputFragmentCompanion {

    }

    override fun getLayoutResId(): Int = R.layout.fragment_login_twosteps_step2

    private val send: Button by bindView(R.id.velsavio_action_send)
    private val code: TextInputLayout by bindView(R.id.velsavio_input_code_wrapper)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        send.setOnClickListener {
            // The text is read when the button is clicked and passed on as it is, even if empty;
            // this fragment does no checking.
            presenter.login(code.text)
        }

        // Any edit removes a shown invalid-code error, so the message only stays until the user
        // starts changing the code.
        code.textChanges().subscribeBy(onNext = {
            code.clearError()
        })
    }

    override fun showResult(result: AuthData) {
        AuthenticationFlow.finish(result);
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * CodeInputPresenter.showOptions calls this on an auth error, so it shows the invalid-code
     * message and does no attach work.
     */
    override fun onAttach() {
        code.showError(R.string.velsavio_password_recovery_password_error_invalid_code)
    }

}
