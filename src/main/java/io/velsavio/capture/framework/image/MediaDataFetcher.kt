/*
 * Makes a thumbnail for a media URI and gives it to Glide as PNG bytes. loadData picks a source by
 * URI scheme and draws a Bitmap through CaptureFiles. It then compresses the bitmap into memory
 * and delivers it as a ByteArrayInputStream.
 */
package io.velsavio.capture.framework.image

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import io.velsavio.capture.framework.ext.toUri
import io.velsavio.capture.support.camera.CaptureFiles
import io.velsavio.capture.support.camera.MediaType
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.InputStream

class MediaDataFetcher(private val context: Context,
                       private val uri: String) : DataFetcher<InputStream> {

    private var stream: FileInputStream? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val stream = ByteArrayOutputStream()
        val sourceUri = uri.toUri()
        // Content URIs use the provider thumbnail. Capture URIs map to a file whose media type
        // chooses between image decoding and a video frame. Any other scheme gives null.
        val bitmap: Bitmap? = when(sourceUri.scheme) {
            "content" -> {
                CaptureFiles.loadThumbnail(context, sourceUri)
            }
            "capture" -> {
                val file = CaptureFiles.getCapturePath(sourceUri)
                when (CaptureFiles.resolveMediaType(context, sourceUri)) {
                    MediaType.IMAGE -> CaptureFiles.decodeSampledBitmap(file)
                    MediaType.VIDEO -> CaptureFiles.createVideoThumbnail(file)
                }
            }
            else -> null
        }
        // A null bitmap makes this assertion throw before the callback runs. PNG is lossless, so
        // the quality of 100 has no effect.
        bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, stream)
        callback.onDataReady(ByteArrayInputStream(stream.toByteArray()))
    }

    override fun cleanup() {
        stream?.close()
    }

    override fun cancel() {
        stream?.close()
    }

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun getDataSource(): DataSource = DataSource.LOCAL

}
