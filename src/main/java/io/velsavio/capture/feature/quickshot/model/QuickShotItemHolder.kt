package io.velsavio.capture.feature.quickshot.model

import android.view.View
import android.widget.TextView
import com.velsavio.ubs.R

private class QuickShotItemHolder(private val view: View) {

  /**
   * Looked up on first access to title, not when the holder is built.
   */
  private val title by lazy { view.findViewById<TextView>(R.id.velsavio_item_title) }

  companion object
}
