/*
 * Applies the theme's toolbar title font to both the collapsed and the expanded title of a
 * CollapsingToolbarLayout.
 */
package io.velsavio.capture.view.extensions

import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.content.res.ResourcesCompat
import android.util.TypedValue
import com.velsavio.ubs.R

fun CollapsingToolbarLayout.applyTitleFont() {
    val fontFamily = TypedValue()
    
    // resolveAttribute returns false when the theme lacks the attribute, and both typefaces are
    // then left as they are.
    if (context.theme.resolveAttribute(R.attr.velsavioToolbarTitleFontFamily, fontFamily, true)) {
        setCollapsedTitleTypeface(ResourcesCompat.getFont(context, fontFamily.resourceId))
        setExpandedTitleTypeface(ResourcesCompat.getFont(context, fontFamily.resourceId))
    }
}
