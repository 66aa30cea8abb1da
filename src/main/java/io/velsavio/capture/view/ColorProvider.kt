/*
 * Picks a colour resource for a text from a fixed five-entry palette and resolves it through the
 * Context given at construction.
 */
package io.velsavio.capture.view

import android.content.Context
import android.support.v4.content.ContextCompat
import com.velsavio.ubs.R

/**
 * Gives each text (a person's initials) one colour of the palette, always the same for the same text.
 */
class ColorProvider(private val context: Context) {

    private val palette = intArrayOf(
        R.color.io_velsavio_initials_1, R.color.io_velsavio_initials_2, R.color.io_velsavio_initials_3,
        R.color.io_velsavio_initials_4, R.color.io_velsavio_initials_5)

    /**
     * The hash's remainder lies between -4 and 4, and abs folds it to an index from 0 to 4. For
     * "AB" the hash is 65 * 31 + 66 = 2081, and 2081 % 5 = 1 picks the second colour.
     */
    fun colorFor(text: CharSequence): Int =
        ContextCompat.getColor(context, palette[Math.abs(text.toString().hashCode() % palette.size)])
}
