/*
 * Hosts SignUpUploadRequiredFragment in the activity_signup_upload_required layout. This activity
 * only supplies the layout and the fragment container, and the fragment's presenter drives the
 * screen.
 */
package io.velsavio.capture.feature.authentication.upload

import android.os.Bundle
import com.velsavio.ubs.R
import io.velsavio.capture.feature.shared.feature.FeatureBaseActivity

class SignUpUploadRequiredActivity : FeatureBaseActivity<SignUpUploadPresenter>(), UploadFeature {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = SignUpUploadRequiredFragment()
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.velsavio_fragment_content, fragment)
                    .commit()
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_signup_upload_required

    companion object SignUpUploadRequiredCompanion
}
