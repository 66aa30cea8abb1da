/*
 * Claims string models for capture files and pairs each with a CaptureFileFetcher, using the model
 * string as cache key.
 */
package io.velsavio.capture.framework.image

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

class CaptureModelLoader : ModelLoader<String, InputStream> {

    override fun buildLoadData(model: String, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        return ModelLoader.LoadData(
            ObjectKey(model),
            CaptureFileFetcher(model)
        )
    }

    override fun handles(model: String): Boolean = model.startsWith("capture")

}
