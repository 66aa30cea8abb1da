/*
 * Wraps a dialog that can't be cancelled and whose transparent window holds only a ProgressBar.
 * show and hide keep at most one showing, and setEmbedded switches the dim behind it on or off.
 */
package io.velsavio.capture.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.widget.ProgressBar

/**
 * A spinner over the screen while work is under way; embedded, it leaves the screen behind it undimmed.
 */
class ProgressView(context: Context) {

    private val dialog = Dialog(context).apply {
        setContentView(ProgressBar(context))
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    fun setEmbedded(embedded: Boolean) {
        if (embedded) dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        else dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    fun show(context: Context) {
        // Nothing happens when the given context is a finishing activity or the dialog is already
        // showing, so repeated calls show it once.
        if ((context as? Activity)?.isFinishing == true || dialog.isShowing) return
        dialog.show()
    }

    fun hide() {
        if (dialog.isShowing) dialog.dismiss()
    }
}
