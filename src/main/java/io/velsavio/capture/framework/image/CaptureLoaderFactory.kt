/*
 * Each build call returns a new CaptureModelLoader, which holds no state of its own, so teardown
 * has nothing to release.
 */
package io.velsavio.capture.framework.image

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

class CaptureLoaderFactory : ModelLoaderFactory<String, InputStream> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
        return CaptureModelLoader()
    }

    override fun teardown() {
        // Nothing to release.
    }

}
