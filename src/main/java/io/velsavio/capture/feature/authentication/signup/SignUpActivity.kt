/*
 * Hosts the sign-up flow: it inflates its layout and places a SignUpFragment, which owns the form,
 * in the content container.
 */
package io.velsavio.capture.feature.authentication.signup

import android.os.Bundle
import com.velsavio.ubs.R
import io.velsavio.capture.feature.shared.feature.FeatureBaseActivity

class SignUpActivity : FeatureBaseActivity<SignUpPresenter>(), SignupFeature {

    companion object;

    override fun getLayoutResId() = R.layout.activity_sign_up

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on first creation; after recreation the fragment manager restores the fragment
        // itself.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.velsavio_fragment_content, SignUpFragment())
                .commit()
        }
    }
}
