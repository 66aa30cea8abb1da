/*
 * Hosts WelcomeFragment in the activity_sign_up layout and ties the back button to the
 * authentication flow, so leaving this screen with back cancels AuthenticationFlow.
 */
package io.velsavio.capture.feature.authentication.welcome

import android.os.Bundle
import com.velsavio.ubs.R
import io.velsavio.capture.feature.authentication.AuthenticationFlow
import io.velsavio.capture.feature.shared.feature.FeatureBaseActivity

class WelcomeActivity : FeatureBaseActivity<WelcomePresenter>(), WelcomeFeature {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fragment = WelcomeFragment()
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.velsavio_fragment_content, fragment)
                    .commit()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The cancel is reported after the default back handling, which normally finishes this
        // activity.
        AuthenticationFlow.cancel()
    }

    override fun getLayoutResId(): Int = R.layout.activity_sign_up

    companion object WelcomeCompanion
}
