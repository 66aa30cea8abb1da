/*
 * Opens the file behind a capture URI as a stream for Glide. loadData resolves the URI string to a
 * file through CaptureFiles, keeps the opened stream in a field and hands it to the callback;
 * cleanup and cancel close that same stream.
 */
package io.velsavio.capture.framework.image

import android.net.Uri
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import io.velsavio.capture.support.camera.CaptureFiles
import java.io.FileInputStream
import java.io.InputStream

class CaptureFileFetcher(private val uri: String) : DataFetcher<InputStream> {

    /**
     * Stays null until loadData runs, so closing before a load does nothing.
     */
    private var stream: FileInputStream? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val url = Uri.parse(uri)
        val file = CaptureFiles.getCapturePath(url)
        val stream = FileInputStream(file)
        this.stream = stream
        callback.onDataReady(stream)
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
