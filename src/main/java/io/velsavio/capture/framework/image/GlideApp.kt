/*
 * Returns Glide request managers already typed as the app's ImageRequestManager, so callers get
 * its methods without casting.
 */
package io.velsavio.capture.framework.image

import android.content.Context
import com.bumptech.glide.Glide

/**
 * Glide's entry point typed to the app's [ImageRequestManager], as Glide's annotation processor
 * would write it; com.bumptech.glide.GeneratedAppGlideModuleImpl makes Glide build these managers.
 */
object GlideApp {

    /**
     * The cast throws ClassCastException if Glide returns a plain RequestManager.
     */
    fun with(context: Context): ImageRequestManager = Glide.with(context) as ImageRequestManager
}
