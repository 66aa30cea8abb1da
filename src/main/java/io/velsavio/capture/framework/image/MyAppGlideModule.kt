/*
 * Adds the app's string-to-stream loaders to Glide when Glide initializes.
 */
package io.velsavio.capture.framework.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream

@GlideModule
class MyAppGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        // Each prepend goes before the existing entries, so CaptureLoaderFactory ends up ahead of
        // MediaLoaderFactory, and both come before Glide's built-in String loaders.
        registry.prepend(
            String::class.java, InputStream::class.java,
            MediaLoaderFactory(context)
        ).prepend(
            String::class.java, InputStream::class.java,
            CaptureLoaderFactory()
        )
    }

}
