/*
 * Helpers for the capture screen: one recognises its preview request code, 1008, and the other
 * opens this app's page in system settings through a package: URI built from its package name.
 */
package io.velsavio.capture.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The request code the capture screen starts the preview with.
 */
fun isPreviewRequestCode(requestCode: Int) = requestCode == 1008

/**
 * Opens the app's page in the system settings, where its permissions can be granted.
 */
fun openPermissionSettings(activity: Activity) {
    activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", activity.packageName, null)))
}
