/*
 * Starts other apps for a URL or an email: a plain ACTION_VIEW, a Custom Tab, or a mailto chooser
 * that reports whether any mail app exists.
 */
package io.velsavio.capture.framework.android

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.customtabs.CustomTabsIntent

/**
 * Opens links and mail in other apps.
 */
object AndroidHelper {

    fun openUrl(url: String, activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun openUrlInTabs(url: String, context: Context) {
        // A bare builder gives a Custom Tab with default styling.
        CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
    }

    /**
     * Lets the user pick a mail app; false when no app can send mail.
     */
    fun sendEmail(context: Context, chooserTitle: String, recipient: String, subject: String, body: String): Boolean {
        // fromParts builds a mailto URI with the recipient as its scheme-specific part and encodes
        // it as needed.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", recipient, null))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
        // Checked before the chooser, so no chooser opens when nothing handles mailto.
        if (intent.resolveActivity(context.packageManager) == null) return false
        return try {
            context.startActivity(Intent.createChooser(intent, chooserTitle))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
