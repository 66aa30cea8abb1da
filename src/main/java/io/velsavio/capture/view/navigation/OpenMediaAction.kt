/*
 * Action that opens PasswordRecoveryActivity with the code passed as IntentExtras.
 */
package io.velsavio.capture.view.navigation

import android.content.Intent
import io.velsavio.capture.feature.authentication.forgotpassword.PasswordRecoveryActivity

class OpenMediaAction(private val code: String = "")  : Action.ActivityAction(clazz = PasswordRecoveryActivity::class.java) {

    override fun getExtras(): Extras {
        return IntentExtras(code)
    }

	/**
	 * CLEAR_TOP with SINGLE_TOP reuses an existing instance of the activity on the back stack and
	 * delivers the intent to it.
	 */
	override fun getFlags(): Int {
		return (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
	}
}
