package io.velsavio.capture.feature.account.profile.avatar

import android.content.Context
import io.velsavio.capture.business.model.User
import io.velsavio.capture.framework.ext.DimensionUtils
import io.velsavio.capture.framework.ext.firstCharOrEmpty
import io.velsavio.capture.view.ColorProvider
import io.velsavio.capture.view.InitialsDrawable

class UserModelMapper(private val colorProvider: ColorProvider, private val context: Context) {
    fun toUserModel(user: User): UserModel {
        val firstInitialFromName = firstCharOrEmpty(user.name)
        // The color is looked up from the same initial that is drawn. The text size is 24sp
        // converted to pixels for this context.
        val initialsDrawable = InitialsDrawable(firstInitialFromName, DimensionUtils.spToPx(24f, context), colorProvider.colorFor(firstInitialFromName))
        return UserModel(user.name, user.twitterHandle, user.instagramHandle, initialsDrawable, user.avatarUrl)
    }
}
