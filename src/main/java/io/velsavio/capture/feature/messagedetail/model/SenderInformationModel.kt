/*
 * Holds what is shown for a sender: avatar URL, initials drawable, name and project name.
 */
package io.velsavio.capture.feature.messagedetail.model

import android.graphics.drawable.Drawable

data class SenderInformationModel(
    val avatarUrl: String,
    val initialsDrawable: Drawable,
    val name: String,
    val projectName: String
)
