/*
 * Immutable display data for one inbox thread row, including a fallback avatar drawable.
 */
package io.velsavio.capture.feature.main.inbox.model

import android.graphics.drawable.Drawable

data class ThreadItemModel(val id: String, val title: String, val subTitle: String, val time: String,
                           val image: String, val read: Boolean, val initialsDrawable: Drawable)
