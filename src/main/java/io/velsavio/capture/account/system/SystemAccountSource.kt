/*
 * Stores and reads the signed-in account in the Android AccountManager, exposed as RxJava Singles.
 * The current account is the first one AccountManager lists for the account type that
 * SessionRepository provides. Loading pairs it with a full-access token and the stored user id.
 * Saving removes the current account before adding the new one. Removal uses the explicit call on
 * API 22 and later and the callback-based call before that, with RemoveAccountCallback bridging it
 * to the Single.
 */
package io.velsavio.capture.account.system

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.annotation.TargetApi
import android.os.Build
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.velsavio.capture.account.AccountAuthenticator
import io.velsavio.capture.account.AuthData
import io.velsavio.capture.framework.android.AndroidUtils
import io.velsavio.capture.repository.authentication.InvalidAccountException
import io.velsavio.capture.repository.authentication.NoAccountException
import io.velsavio.capture.repository.session.SessionRepository

class SystemAccountSource(private val accountManager: AccountManager, private val userSession: SessionRepository) : AuthRepository {
    override fun loadAuth(): Single<AccountInfo> {
        return Single.create(CurrentAccountOnSubscribe()).flatMap { account ->
            try {
                // With no activity, this call cannot launch sign-in. If the authenticator returns
                // an intent instead of a token, the bundle has no KEY_AUTHTOKEN, the !! below
                // throws, and the catch turns that into an error Single.
                val byNameFuture = accountManager.getAuthToken(account, "velsavio_auth_token_full_access", null, null, null, null)
                // result blocks until AccountManager answers, so this subscription must run off
                // the main thread.
                val bundle = byNameFuture.result
                val accountName = account.name
                val accountType = userSession.accountType()
                val userId = accountManager.getUserData(account, AccountAuthenticator.ACCOUNT_ID_KEY)
                val accessToken = bundle.getString(AccountManager.KEY_AUTHTOKEN)!!
                Single.just(AccountInfo(accountName, accountType, userId, accessToken))

            } catch (e: Exception) {
                Single.error<AccountInfo>(e)
            }
        }
    }

    override fun saveAuth(result: AuthData): Single<AuthData> {
        return Single.create<AuthData> { emitter ->
            if (!result.hasCredentials()) {
                emitter.onError(InvalidAccountException())
                return@create
            }

            // if there's a current user just remove it from AccountManager.
            val currentAccount = getCurrentAccount()
            if (currentAccount != null) {
                // Blocks the save until removal finishes; if removal fails, the new account is not
                // added.
                val isRemoved = removeAccount(currentAccount).blockingGet()
                if (!isRemoved) {
                    emitter.onError(IllegalStateException("Error removing old system account"))
                    return@create
                }
            }

            val newAccount = Account(result.authAccount, result.accountType)
            // The account is added with no password, and result.toBundle() becomes its user data.
            // The token is cached separately so that peekAuthToken in the authenticator finds it.
            accountManager.addAccountExplicitly(newAccount, null, result.toBundle())
            accountManager.setAuthToken(newAccount, "velsavio_auth_token_full_access", result.authToken)
            emitter.onSuccess(result)
        }
    }

    override fun removeCurrentAccount(): Single<Boolean> = removeAccount(getCurrentAccount())

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun removeAccount(account: Account?): Single<Boolean> {
        // Having no current account resolves to false rather than to an error.
        if (account == null) {
            return Single.just(false)
        }

        return Single.create<Boolean> { emitter ->

            if (AndroidUtils.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP_MR1)) {
                val isSuccess = accountManager.removeAccountExplicitly(account)
                emitter.onSuccess(isSuccess)
            } else {
                // Before API 22, removal is asynchronous; the callback completes the emitter when
                // AccountManager finishes.
                accountManager.removeAccount(account, RemoveAccountCallback(emitter), null)
            }
        }
    }

    private inner class CurrentAccountOnSubscribe : SingleOnSubscribe<Account> {
        override fun subscribe(e: SingleEmitter<Account>) {
            val account = getCurrentAccount()
            if (account == null) {
                e.onError(NoAccountException())
                return
            }

            e.onSuccess(account)
        }
    }

    private fun getCurrentAccount(): Account? {
        val accounts = accountManager.getAccountsByType(userSession.accountType())
        if (accounts.isEmpty()) {
            return null
        }

        return accounts[0]
    }

    private class RemoveAccountCallback(private val emitter: SingleEmitter<Boolean>) : AccountManagerCallback<Boolean> {
        override fun run(future: AccountManagerFuture<Boolean>) {
            try {
                emitter.onSuccess(future.result)
            } catch (ex: Exception) {
                emitter.onError(ex)
            }
        }
    }
}
