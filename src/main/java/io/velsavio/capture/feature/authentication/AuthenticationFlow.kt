/*
 * Keeps one authentication in progress in a process-wide object: start wraps the caller's listener
 * and opens the welcome screen, and a later finish or cancel delivers the outcome once.
 */
package io.velsavio.capture.feature.authentication

import android.app.Activity
import android.content.Intent
import io.velsavio.capture.account.AuthData
import io.velsavio.capture.feature.authentication.welcome.WelcomeActivity
import io.velsavio.capture.framework.logger.Logger2

object AuthenticationFlow {
    // Listener of the flow in progress; cleared once it is notified.
    private var pendingListener: AuthenticationCallback? = null

    fun start(resultReceiver: Activity, listener: AuthenticationCallback) {
        Logger2.logDebug { "startAuthentication called" }
        // A second start only logs; the new listener replaces the old one, which then is never
        // notified.
        if (pendingListener != null) {
            Logger2.logDebug { "Authentication  was already in progress: $pendingListener" }
        }

        Logger2.logDebug { "Starting auth flow from ${resultReceiver.javaClass.simpleName}.." }
        pendingListener = ActivityAuthListener(resultReceiver, listener)
        resultReceiver.startActivity(Intent(resultReceiver, WelcomeActivity::class.java))

    }

    fun finish(result: AuthData) {
        Logger2.logDebug { "Authentication success" }
        val listener = pendingListener
        if (listener == null) return

        // Cleared before notifying, so a repeated finish or cancel returns without calling
        // anything.
        pendingListener = null
        listener.onSuccess(result)
    }

    fun cancel() {
        Logger2.logDebug { "Authentication cancelled" }
        val listener = pendingListener
        if (listener == null) return

        pendingListener = null
        listener.onCancelled()
    }
}
