/*
 * Streams a byte window of an input stream as an OkHttp request body. writeTo skips the stream to
 * range.start, then copies up to range.end in chunks of at most 8192 bytes, calling the listener
 * after each chunk.
 */
package io.velsavio.capture.network.support

import io.velsavio.capture.business.model.TimeRange
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.InputStream

/**
 * Sends the bytes start until end of the stream, reporting the bytes sent so far (counted from the
 * start of the file) against end.
 */
class ProgressRequestBody(
        private val mimeType: String,
        private val source: InputStream,
        private val range: TimeRange,
        private val listener: ProgressListener?
) : RequestBody() {

    override fun contentType(): MediaType? = MediaType.parse(mimeType)

    override fun contentLength(): Long = range.end - range.start

    override fun writeTo(sink: BufferedSink) {
        var skipped = 0L
        while (skipped < range.start) {
            val n = source.skip(range.start - skipped)
            if (n <= 0) break
            skipped += n
        }
        val buffer = ByteArray(8192)
        // Counted from range.start, so for the window 1000 to 5000 a single 4000-byte chunk
        // reports 5000 of 5000.
        var sent = range.start
        while (sent < range.end) {
            val read = source.read(buffer, 0, minOf(buffer.size.toLong(), range.end - sent).toInt())
            if (read == -1) break
            sink.write(buffer, 0, read)
            sent += read
            listener?.onProgress(sent, range.end)
        }
    }
}
