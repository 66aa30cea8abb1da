package io.velsavio.capture.support.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import io.velsavio.capture.framework.logger.Logger2
import java.io.File
import java.security.InvalidParameterException
import java.util.UUID

object CaptureFiles {

    fun getExternalFilesDir(context: Context): File? = context.getExternalFilesDir(null)

    fun newCaptureFile(context: Context, extension: String): File {
        val mediaStorageDir = File(context.getExternalFilesDir(null), "capture")
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir()
        }
        // A random UUID keeps repeated calls from colliding; for example, extension "jpg" yields
        // "<uuid>.jpg" inside the capture folder.
        return File(mediaStorageDir, UUID.randomUUID().toString() + ".$extension")
    }

    fun toCaptureUri(outputPath: String): Uri = Uri.parse("capture://$outputPath")

    fun getCapturePath(outputUri: Uri): String = outputUri.toString().substring(10)

    fun stripCaptureScheme(outputUri: String): String = outputUri.substring(10)

    fun isCaptureUri(sourceUri: Uri)  = sourceUri.scheme == "capture"

    fun isContentUri(sourceUri: Uri) = sourceUri.scheme == "content"

    /**
     * Deletes every file in the capture directory.
     */
    fun clearCaptureDataDir(context: Context) {
        Logger2.logDebug { "${ClearStorageMessage()}" }
        // listFiles returns null when the folder is missing or unreadable, and it lists only
        // direct children.
        val files = File(context.getExternalFilesDir(null), "capture").listFiles()
        if (files == null || files.isEmpty()) {
            Logger2.logDebug { "${NoFilesToDeleteMessage()}" }
            return
        }
        // The message object is built and invoked here, so the count string is made only if the
        // debug lambda runs.
        Logger2.logDebug { "${FilesToDeleteCountMessage(files)()}" }
        files.forEach { deleteFile(it) }
    }

    fun deleteFile(file: File): Boolean {
        Logger2.logDebug { "${DeletingFileMessage(file)()}" }
        val deleted = file.delete()
        Logger2.logDebug { "${if (deleted) FileDeletedMessage() else FileDeleteFailedMessage()}" }
        return deleted
    }

    fun resolveMediaType(context: Context, path: Uri): MediaType {
        if (isContentUri(path))
            return MediaTypeResolver.resolveMediaType(context, path)

        // A non-content URI is typed by a substring test on the whole string, and "jpg" wins
        // first, so "/jpg/a.mp4" resolves to IMAGE; anything else throws.
        val p = path.toString()
        return when {
            p.contains("jpg") -> MediaType.IMAGE
            p.contains("mp4") -> MediaType.VIDEO
            else -> throw InvalidParameterException("Unknown media type for uri:$p")
        }
    }

    fun decodeSampledBitmap(path: String): Bitmap? {
        // First decode with inJustDecodeBounds=true to check dimensions
        return BitmapFactory.Options().run {
            // The bounds-only pass fills outWidth and outHeight without pixels; the second decode
            // returns null if the file can't be decoded.
            inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, this)

            // Calculate inSampleSize
            inSampleSize = calculateInSampleSize(this)

            // Decode bitmap with inSampleSize set
            inJustDecodeBounds = false

            BitmapFactory.decodeFile(path, this)
        }
    }

    fun createVideoThumbnail(path: String): Bitmap? =
            ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND)

    fun loadThumbnail(context: Context, sourceUri: Uri): Bitmap? {
        val contentResolver = context.contentResolver
        // This expects a segment such as "image:42". A null segment, a missing colon or a
        // non-numeric id throws.
        val (type, id) = sourceUri.lastPathSegment!!.split(":")
        return when(type) {
            "image" -> MediaStore.Images.Thumbnails.getThumbnail(contentResolver, id.toLong(),
                MediaStore.Images.Thumbnails.MINI_KIND, null)
            "video" -> MediaStore.Video.Thumbnails.getThumbnail(contentResolver, id.toLong(),
                MediaStore.Video.Thumbnails.MINI_KIND, null)
            else -> null
        }
    }

    private fun calculateInSampleSize(options: BitmapFactory.Options): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        val reqWidth = 512
        val reqHeight = 384
        // For 4000x3000, the halves are 2000 and 1500. The size goes 1 to 2 to 4, then stops
        // because 1500/4=375 is not over 384, so the decode is about 1000x750.
        if (height > reqHeight || width > reqWidth) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
}
