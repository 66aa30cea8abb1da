/*
 * Pairs a ColorProvider with the Context it is used with.
 */
package io.velsavio.capture.feature.messagedetail.model

import android.content.Context
import io.velsavio.capture.view.ColorProvider

class ColorContext(
    val colorProvider: ColorProvider,
    val context: Context
)
