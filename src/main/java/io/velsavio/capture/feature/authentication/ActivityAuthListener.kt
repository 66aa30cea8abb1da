/*
 * Wraps an AuthenticationCallback so that either outcome first relaunches the originating activity
 * to the front, then reaches the wrapped callback.
 */
package io.velsavio.capture.feature.authentication

import android.app.Activity
import android.content.Intent
import io.velsavio.capture.account.AuthData

// Brings the originating activity back to the front before passing the outcome on.
internal class ActivityAuthListener(
    private val activity: Activity,
    private val listener: AuthenticationCallback
) : AuthenticationCallback {

    override fun onSuccess(result: AuthData) {
        // CLEAR_TOP with SINGLE_TOP finishes activities stacked above the existing instance and
        // hands it this intent through onNewIntent instead of creating a copy.
        Intent(activity, activity.javaClass).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        }.let(activity::startActivity)

        listener.onSuccess(result)
    }

    override fun onCancelled() {
        Intent(activity, activity.javaClass).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        }.let(activity::startActivity)

        listener.onCancelled()
    }

}
