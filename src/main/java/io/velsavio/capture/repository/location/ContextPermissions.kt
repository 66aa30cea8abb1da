package io.velsavio.capture.repository.location

import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat

/**
 * True when none of the permissions is granted.
 */
internal fun Context.isDenied(vararg permissions: String): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
