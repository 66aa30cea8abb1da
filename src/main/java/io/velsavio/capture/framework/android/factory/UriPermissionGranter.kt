/*
 * Grants read and write access to a URI to every activity that can handle a given intent.
 */
package io.velsavio.capture.framework.android.factory

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

class UriPermissionGranter(private val context: Context) {

	fun grantUriPermissionToHandlers(intent: Intent, uri: Uri) {
		// If no activity resolves the intent, the method returns without granting anything.
		if (intent.resolveActivity(context.packageManager) != null) {
			val resInfoList = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
			for (resolveInfo in resInfoList) {
				// Each matching package gets its own grant.
				context.grantUriPermission(
					resolveInfo.activityInfo.packageName,
					uri,
					Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
				)
			}
		}
	}
}
