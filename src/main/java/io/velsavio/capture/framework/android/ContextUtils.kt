/*
 * Context extensions that read a color from the current theme and the display's rotation.
 */
package io.velsavio.capture.framework.android

import android.content.Context
import android.support.annotation.AttrRes
import android.support.annotation.ColorInt
import android.util.TypedValue
import android.view.WindowManager

@ColorInt
fun Context.getThemeColor(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    // Throws when the theme lacks the attribute; resolveRefs=true follows references to the final
    // value.
    if (!theme.resolveAttribute(attr, typedValue, true)) {
        throw IllegalStateException("Theme attribute color not found")
    }
    return typedValue.data
}

fun Context.getDisplayRotation(): Int {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    return wm.defaultDisplay.rotation
}
