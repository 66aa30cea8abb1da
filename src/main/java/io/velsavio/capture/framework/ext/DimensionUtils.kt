/*
 * Converts sp and dp values to pixels using the context's display metrics.
 */
package io.velsavio.capture.framework.ext

import android.content.Context
import android.util.TypedValue

object DimensionUtils {

	fun spToPx(sp : Float, context : Context) : Float {
		val r = context.resources
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, r.displayMetrics)
	}

	fun dpToPx(dp : Float, context : Context) : Float {
		val r = context.resources
		// 160 dpi is the baseline, so 10dp at 480 dpi gives 30px.
		return dp * (r.displayMetrics.densityDpi / 160f)
	}

}
