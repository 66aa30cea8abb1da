package io.velsavio.capture.feature.sharing

import android.content.ComponentName
import android.graphics.drawable.Drawable

/**
 * An app that can receive a shared link: the activity that answers ACTION_SEND.
 */
class AppShareTarget(label: String, icon: Drawable, val component: ComponentName) : ShareTarget(label, icon, 0)
