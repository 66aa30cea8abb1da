package io.velsavio.capture.feature.authentication.forgotpassword

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.NavUtils
import android.support.v4.app.TaskStackBuilder
import android.support.v7.widget.Toolbar
import com.velsavio.ubs.R
import io.velsavio.capture.feature.shared.feature.FeatureBaseActivity
import io.velsavio.capture.framework.android.AndroidUtils
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.navigation.IntentExtras
import io.velsavio.capture.view.navigation.IntentParser

/**
 * Hosts the two recovery steps in one container: the email step first, then the reset step added
 * over it once a code is known.
 */
class PasswordRecoveryActivity : FeatureBaseActivity<PasswordRecoveryPresenter>(), ForgotPasswordActivityView {

    override fun getLayoutResId(): Int = R.layout.activity_password_recovery
    private val toolbar: Toolbar by bindView(R.id.velsavio_navigation_toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val manager = supportFragmentManager
        val fragment = EmailRecoveryFragment.newInstance()

        // Only a fresh start adds the email step. After recreation the fragment manager restores
        // the existing fragments, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            manager.beginTransaction()
                    .add(R.id.content, fragment)
                    .commit()
        }

        // A non-empty code in the launch intent skips straight to the reset step, placed over the
        // email step. After recreation the fragment manager restores that step as well.
        if (savedInstanceState == null) {
            showCodeFromIntent(with(IntentParser) { intent.parse() })
        }

        toolbar.setNavigationIcon(AndroidUtils.getTintedDrawable(this, R.drawable.ic_navigation_back, R.attr.velsavioAppBarForegroundColor))
        toolbar.setNavigationOnClickListener {

            // The !! requires a parent activity to be declared for this activity; without one the
            // click throws.
            val upIntent: Intent = NavUtils.getParentActivityIntent(this@PasswordRecoveryActivity)!!
            if (NavUtils.shouldUpRecreateTask(this@PasswordRecoveryActivity, upIntent)) {
                // This activity is NOT part of this app's task, so create a new task
                // when navigating up, with a synthesized back stack.
                TaskStackBuilder.create(this@PasswordRecoveryActivity)
                        // Add all of this activity's parents to the back stack
                        .addNextIntentWithParentStack(upIntent)
                        // Navigate up to the closest parent
                        .startActivities()
            } else {
                // This activity is part of this app's task, so simply
                // close it.
                finish()
            }
        }
    }

    /**
     * An already running instance gets new intents here instead of onCreate, so a code arriving
     * later still opens the reset step.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        showCodeFromIntent(with(IntentParser) { intent.parse() })
    }

    private fun showCodeFromIntent(extras: IntentExtras?) {
        // Null extras, a missing code or an empty code all return here and leave the current step
        // showing.
        val code: String = extras?.code?.takeIf { it.isNotEmpty() } ?: return
        showResetFragment(code)
    }

    fun showResetFragment(code: String) {
        val manager = supportFragmentManager
        val fragment = ResetPasswordFragment.newInstance(code)

        manager.beginTransaction().apply {
            // The reset step is not put on the back stack, so back leaves the activity instead of
            // returning to the email step.
            disallowAddToBackStack()
            add(R.id.content, fragment)
        }.commit()
    }
}
