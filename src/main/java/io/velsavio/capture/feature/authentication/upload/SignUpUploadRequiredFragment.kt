package io.velsavio.capture.feature.authentication.upload

import android.widget.Button
import com.velsavio.ubs.R
import io.reactivex.Observable
import io.velsavio.capture.account.AuthData
import io.velsavio.capture.feature.authentication.AuthenticationCallback
import io.velsavio.capture.feature.authentication.AuthenticationFlow
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.clicks

class SignUpUploadRequiredFragment : FeatureBaseFragment<SignUpUploadRequiredPresenter>(), UploadView {

    private val actionCancel by bindView<Button>(R.id.velsavio_item_action_cancel)
    private val actionLogin by bindView<Button>(R.id.velsavio_action_show_login)



    /**
     * Closes the host activity instead of setting anything up; the presenter and the auth callback
     * call this to leave the screen.
     */
    override fun onAttach() {
        activity.finish()
    }

    override fun showLogin() {
        // An upload required by the flow goes through the presenter's upload path; a finished
        // login closes this screen by way of onAttach.
        AuthenticationFlow.start(activity, object : AuthenticationCallback {
            override fun onUploadRequired() {
                presenter.upload()
            }

            override fun onAuthFinished(result: AuthData) {
                presenter.view.onAttach()
            }
        })
    }

    override fun cancelClicks(): Observable<Any> = actionCancel.clicks()

    override fun loginClicks(): Observable<Any> = actionLogin.clicks()

    override fun getLayoutResId(): Int = R.layout.fragment_signup_upload_required


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object SignUpUploadFragmentCompanion
}
