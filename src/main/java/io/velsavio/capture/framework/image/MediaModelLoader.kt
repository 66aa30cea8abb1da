package io.velsavio.capture.framework.image

import android.content.Context
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import io.velsavio.capture.framework.ext.toUri
import io.velsavio.capture.support.camera.CaptureFiles
import io.velsavio.capture.support.camera.MediaType
import java.io.InputStream

class MediaModelLoader(private val context: Context) : ModelLoader<String, InputStream> {

    /**
     * Keyed on the model string alone, so every requested size shares one cache key.
     */
    override fun buildLoadData(model: String, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        return ModelLoader.LoadData(
                ObjectKey(model),
                MediaDataFetcher(
                        context,
                        model
                )
        )
    }

    /**
     * Only non-empty models that resolve to VIDEO are claimed; the empty check runs first so an
     * empty string is never resolved, and a model whose media type is unknown is not claimed.
     */
    override fun handles(model: String): Boolean {
        return !model.isEmpty() && try {
            CaptureFiles.resolveMediaType(
                context,
                model.toUri()
            ) == MediaType.VIDEO
        } catch (e: RuntimeException) {
            false
        }
    }

}
