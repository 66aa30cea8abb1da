/*
 * Implements the Android account authenticator that AccountManager calls for this app's account
 * type. Adding an account, or asking for a token when none is cached, returns an intent for
 * AuthenticationActivity. That intent carries the authenticator response so the activity can
 * report back to AccountManager. A cached token is returned directly, with the user id stored as
 * account user data under ACCOUNT_ID_KEY.
 */
package io.velsavio.capture.account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.velsavio.capture.Application
import io.velsavio.capture.ExtraKeys
import io.velsavio.capture.feature.authentication.AuthenticationActivity
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.util.Preconditions
import io.velsavio.capture.repository.authentication.AuthenticationRepository

open class AccountAuthenticator(private val context: Context) : AbstractAccountAuthenticator(context) {
    /**
     * Set by the injection in init; reading either field before that runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accountManager: AccountManager
    lateinit var authRepository: AuthenticationRepository

    companion object {
        @JvmField
        val ACCOUNT_ID_KEY = ExtraKeys.extraKey("account_id")
        @JvmField
        val TOKEN_TYPE_KEY = ExtraKeys.extraKey("token_type")
        @JvmField
        val CREATION_DATE_KEY = ExtraKeys.extraKey("creation_date")
        private const val TAG = "b"
    }

    init {
        Preconditions.checkNotNull(context, "context cannot be null")

        // The cast throws ClassCastException if the application context is not this app's
        // Application class, which holds the injection component.
        val app = context.applicationContext as Application
        app.component.inject(this)
    }

    override fun addAccount(response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?, requiredFeatures: Array<out String>?, options: Bundle?): Bundle {
        Logger2.instance.logInfo(TAG) { ".addAccount() - entered" }
        val intent = Intent(context, AuthenticationActivity::class.java).apply {
            putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountType)
            // With no requested token type, the activity is told to produce the full-access token,
            // the same type that SystemAccountSource asks for.
            putExtra(TOKEN_TYPE_KEY, authTokenType ?: "velsavio_auth_token_full_access")
            putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
        }

        val bundle = Bundle()
        // Returning KEY_INTENT instead of an account tells AccountManager that user interaction is
        // needed to finish adding the account.
        bundle.putParcelable(AccountManager.KEY_INTENT, intent)
        return bundle
    }

    override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account, authTokenType: String?, options: Bundle?): Bundle {
        Logger2.instance.logInfo(TAG) { ".getAccessToken() - entered" }

        // peekAuthToken only reads the cached token and does not call back into the authenticator;
        // a null or empty result falls through to the sign-in intent below.
        val accessToken = accountManager.peekAuthToken(account, authTokenType)
        val userId = accountManager.getUserData(account, ACCOUNT_ID_KEY)

        if (!android.text.TextUtils.isEmpty(accessToken)) {
            val result = Bundle().apply{
                putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
                putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
                putString(AccountManager.KEY_AUTHTOKEN, accessToken)
                // The user id is copied in under the app's own key, so callers get it alongside
                // the token.
                putString(ACCOUNT_ID_KEY, userId)
            }
            return result
        }

        // No cached token: ask the user to sign in again.
        val intent = Intent(context, AuthenticationActivity::class.java).apply {
            putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
            putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name)
            putExtra(AccountManager.KEY_ACCOUNT_TYPE, account.type)
            // authTokenType is passed on as given here, including null, whereas addAccount
            // substitutes a default.
            putExtra(TOKEN_TYPE_KEY, authTokenType)
        }

        val newBundle = Bundle()
        newBundle.putParcelable(AccountManager.KEY_INTENT, intent)
        return newBundle
    }

    override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle? {
        throw UnsupportedOperationException()
    }

    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle {
        Logger2.instance.logInfo(TAG) { ".hasFeatures()" }

        val result = Bundle()
        // Every feature query answers false, whatever features are asked for.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false)
        return result
    }

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? {
        throw UnsupportedOperationException()
    }

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? {
        return null
    }

    /**
     * No authTokenLabels
     */
    override fun getAuthTokenLabel(authTokenType: String?): String? {
        return null
    }

}
