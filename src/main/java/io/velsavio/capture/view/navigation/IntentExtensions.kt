/*
 * Stores non-null Extras under "extras" and sets their uri, if any, as the intent's data.
 */
package io.velsavio.capture.view.navigation

import android.content.Intent
import android.net.Uri

fun Intent.putExtras(extras: Extras?) {
    if (extras != null) {
        putExtra("extras", extras)
        if (extras.uri != null) data = Uri.parse(extras.uri)
    }
}
