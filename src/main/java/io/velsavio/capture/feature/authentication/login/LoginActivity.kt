/*
 * Hosts the login screen: it inflates its layout and, on a fresh start, adds a LoginFragment into
 * the content container, where the form logic lives.
 */
package io.velsavio.capture.feature.authentication.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velsavio.ubs.R
import io.velsavio.capture.feature.shared.feature.FeatureBaseActivity

class LoginActivity : FeatureBaseActivity<LoginPresenter>(), LoginActivityView {

  companion object {
    fun start(context: Context) {
      context.startActivity(Intent(context, LoginActivity::class.java))
    }
  }

  override fun getLayoutResId(): Int {
    return R.layout.activity_sign_up
  }

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    val supportFragmentManager: android.support.v4.app.FragmentManager = this.supportFragmentManager
    val loginFragment = LoginFragment()
    // A restored activity gets its fragment back from the fragment manager, so adding it again
    // would stack a duplicate.
    if (bundle == null) {
      supportFragmentManager.beginTransaction().add(R.id.velsavio_fragment_content, loginFragment).commit()
    }
  }
}
