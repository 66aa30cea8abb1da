/*
 * Hosts the two-step login. An intent extra chooses the starting fragment, which is placed in the
 * content container only on first creation. The toolbar gets a tinted back icon and a title, and
 * its navigation button goes up to the parent activity.
 */
package io.velsavio.capture.feature.authentication.twosteps

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.NavUtils
import android.support.v4.app.TaskStackBuilder
import android.support.v7.widget.Toolbar
import com.velsavio.ubs.R
import io.velsavio.capture.feature.shared.feature.FeatureBaseActivity
import io.velsavio.capture.framework.android.AndroidUtils
import io.velsavio.capture.view.extensions.bindView

class TwoStepsLoginActivity : FeatureBaseActivity<TwoStepsLoginPresenter>(), TwoStepsFeature {


    companion object Launcher {
        /**
         * Starts the activity and also returns the intent it used. If an instance is already in
         * the task, CLEAR_TOP with SINGLE_TOP clears the activities above it and reuses it. No
         * start_on_code_input extra is set here, so this path starts on the email step.
         */
        fun launch(context: Context): Intent {
            val intent = Intent(context, TwoStepsLoginActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            context.startActivity(intent)
            return intent
        }
    }

    private val toolbar by bindView<Toolbar>(R.id.velsavio_navigation_toolbar)

    /**
     * Read lazily from the launching intent; false when the extra is absent.
     */
    private val startOnCodeInput: Boolean by lazy {
        intent.getBooleanExtra("start_on_code_input", false)
    }

    override fun getLayoutResId(): Int = R.layout.activity_password_recovery

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fragment = if (startOnCodeInput) {
            CodeInputFragment()
        } else {
            EmailInputFragment()
        }

        // After recreation the fragment manager restores the existing fragment, so the replace
        // only runs on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.content, fragment)
                    .commit()
        }

        toolbar.setNavigationIcon(AndroidUtils.getTintedDrawable(
                this, R.drawable.ic_navigation_back, R.attr.velsavioAppBarForegroundColor))
        toolbar.setTitle(R.string.login_title)
        toolbar.setNavigationOnClickListener {
            // The !! throws if this activity has no declared parent.
            val upIntent = NavUtils.getParentActivityIntent(this)

            // When the parent is not in this task, a new back stack is built from the parent chain
            // and started; otherwise navigation goes up within the current task.
            if (NavUtils.shouldUpRecreateTask(this, upIntent!!)) {
                val builder = TaskStackBuilder.create(this)
                builder.addNextIntentWithParentStack(upIntent)
                builder.startActivities()
                return@setNavigationOnClickListener
            }

            NavUtils.navigateUpTo(this, upIntent)
        }
    }
}
