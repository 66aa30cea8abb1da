/*
 * Carries a user's profile display data: name, two social handles, an initials drawable and an
 * avatar URL.
 */
package io.velsavio.capture.feature.account.profile.avatar

import android.graphics.drawable.Drawable

data class UserModel(
    val userName: String,
    val twitterUserName: String,
    val instagramUserName: String,
    val initialsDrawable: Drawable,
    val avatarUrl: String
)
