package io.velsavio.capture.feature.main.inbox.model

import android.content.Context
import io.velsavio.capture.view.ColorProvider

/**
 * Only carries the context and colorProvider that InboxPresenterImpl uses to build avatars. It
 * performs no mapping itself.
 */
class ThreadItemModelMapper(
        val context: Context, val colorProvider: ColorProvider)
