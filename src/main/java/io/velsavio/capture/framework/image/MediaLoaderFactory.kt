/*
 * Supplies Glide with a MediaModelLoader for string models; the Context given at construction goes
 * to each loader so it can resolve media types and thumbnails.
 */
package io.velsavio.capture.framework.image

import android.content.Context
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

class MediaLoaderFactory(private val context: Context) : ModelLoaderFactory<String, InputStream> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
        return MediaModelLoader(context)
    }

    override fun teardown() {
        // Nothing to release.
    }

}
