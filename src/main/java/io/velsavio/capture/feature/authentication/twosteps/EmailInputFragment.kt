package io.velsavio.capture.feature.authentication.twosteps

import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.view.View
import android.widget.Button
import com.velsavio.ubs.R
import io.reactivex.Observable
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.clearError
import io.velsavio.capture.view.extensions.observeTextChanges
import io.velsavio.capture.view.extensions.showError
import io.velsavio.capture.view.extensions.text

class EmailInputFragment : FeatureBaseFragment<EmailInputPresenter>(), TwoStepsScreen {

    companion object EmailInputFragmentCompanion {

    }

    override fun getLayoutResId(): Int = R.layout.fragment_login_twosteps_step1

    private val actionSend: Button by bindView(R.id.velsavio_action_send)
    private val emailInput: TextInputLayout by bindView(R.id.velsavio_input_email_wrapper)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        actionSend.setOnClickListener {
            // Moves focus from the email field onto the button before its text is read.
            actionSend.requestFocusFromTouch()
            presenter.submitEmail(emailInput.text)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The presenter calls this once the reset request completes, to swap in the code step. The
     * cast requires TwoStepsLoginActivity as host. The transaction stays off the back stack, so
     * Back does not return to the email step.
     */
    override fun onAttach() {
        (hostActivity as TwoStepsLoginActivity).supportFragmentManager.beginTransaction().also {
            it.disallowAddToBackStack()
            it.replace(R.id.content, CodeInputFragment()).commit()
        }
    }

    override fun showEmailRequired() {
        emailInput.showError(R.string.velsavio_error_email_required)
    }


    override fun showEmailInvalid() {
        emailInput.showError(R.string.velsavio_error_email_invalid)
    }

    override fun clearEmailError() {
        emailInput.clearError()
    }

    override fun showEmailNotFound() {
        emailInput.showError(R.string.velsavio_password_recovery_email_not_found)
    }

    /**
     * Emits the field's current text as a String on every change.
     */
    override fun observableEmailInput(): Observable<String> = emailInput.observeTextChanges().map { it.toString() };

}
