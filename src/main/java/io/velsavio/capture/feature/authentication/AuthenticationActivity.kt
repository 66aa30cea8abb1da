/*
 * Account-manager entry point that runs the shared authentication flow with itself as receiver,
 * closing on either outcome.
 */
package io.velsavio.capture.feature.authentication

import android.accounts.AccountAuthenticatorActivity
import android.os.Bundle
import io.velsavio.capture.account.AuthData

class AuthenticationActivity: AccountAuthenticatorActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AuthenticationFlow.start(
            this,
            object : AuthenticationCallback {
                override fun onSuccess(result: AuthData) {
                    // Set before finish(), because AccountAuthenticatorActivity reports the stored
                    // bundle to the account manager when it finishes.
                    setAccountAuthenticatorResult(result.bundle)
                    finish()
                }

                override fun onCancelled() {
                    finish()
                }
            }
        )
    }

    companion object
}
