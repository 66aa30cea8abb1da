/*
 * Declares a repository contract for queued file uploads and adds coroutine helpers on top of its
 * Rx members. Each helper turns its Rx result into an Either, so any Exception thrown becomes the
 * failure value. uploadFile needs uploadUrl to be set, and requestUploadUrl sets it by getting a
 * URL for the file key and storing it through updateUploadMetadata. uploadFile then asks
 * getPartialUploadStatus for the missing range and streams it with uploadChunk. The localPath
 * extension strips the capture scheme from localUri and throws when localUri is null.
 */
package io.velsavio.capture.repository.upload

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.velsavio.capture.business.Either
import io.velsavio.capture.business.ofValue
import io.velsavio.capture.business.success
import io.velsavio.capture.business.model.TimeRange
import io.velsavio.capture.business.model.UploadMetadata
import io.velsavio.capture.business.model.UserUploadItem
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.network.support.ProgressListener
import io.velsavio.capture.repository.UploadFileNotFoundException
import io.velsavio.capture.support.camera.CaptureFiles
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * The path of the upload's local file.
 */
val UploadMetadata.localPath: String
    get() = CaptureFiles.stripCaptureScheme(localUri!!)

interface UploadRepository {
    fun queueUploadMetadata(uploadMetadata: UploadMetadata): Completable
    fun getUploadMetadataQueue(): Flowable<List<UploadMetadata>>
    fun getUploadProgress(uploadMetadata: UploadMetadata): Single<UserUploadItem>
    fun clearUploadMetadata(): Completable
    fun getUploadUrl(fileKey: String): Single<String>
    fun getPartialUploadStatus(uploadUrl: String, contentLength: Long): Single<TimeRange>
    fun uploadChunk(stream: InputStream,
                    uploadUrl: String,
                    mimetype: String,
                    range: TimeRange,
                    progressListener: ProgressListener): Completable

    fun updateUploadMetadata(metadata: UploadMetadata): Single<UploadMetadata>
    fun cancelUpload(localFilePath: String): Completable
    suspend fun resumeUpload(metadata: UploadMetadata): Either<Throwable, UploadMetadata>
    suspend fun finishUpload(metadata: UploadMetadata): Either<Throwable, UploadMetadata>

    // The getUploadProgress result is awaited only for success or error, and the returned item is
    // discarded. On success the unchanged metadata is passed back.
    suspend fun saveUploadMetadata(metadata: UploadMetadata): Either<Throwable, UploadMetadata> = try {
        getUploadProgress(metadata).applySchedulers().await()
        success(metadata)
    } catch (ex: Exception) {
        ofValue(ex)
    }

    suspend fun uploadFile(metadata: UploadMetadata, progressListener: ProgressListener): Either<Throwable, Unit> {
        val file = File(metadata.localPath)

        // A missing file is reported as UploadFileNotFoundException before any stream is opened or
        // network call is made.
        if (!file.exists()) {
            return ofValue(UploadFileNotFoundException("Couldn't find ${metadata.localPath}"))
        }

        val stream = FileInputStream(file)
        try {
            // Asks the server which range is still missing, then sends just that one range, so a
            // call after an interruption resumes instead of restarting. A null uploadUrl,
            // uploadSize or uploadMimeType throws here and comes back as a failure value.
            this
                    .getPartialUploadStatus(metadata.uploadUrl!!, metadata.uploadSize!!)
                    .flatMapCompletable {
                            uploadChunk(stream, metadata.uploadUrl!!, metadata.uploadMimeType!!, it, progressListener)
                        }
                    .applySchedulers()
                    .await()

            return success(Unit)
        } catch (ex: Exception) {
            return ofValue(ex)
        } finally {
            // Closing in finally releases the file handle whether the chunk upload succeeded or
            // failed.
            stream.close()
        }

    }

    suspend fun fetchUploadMetadata(): Either<Throwable, List<UploadMetadata>> = try {
        // Only the first emitted queue is taken. If the Flowable completes without emitting, the
        // !! throws and the caller gets a failure value rather than an empty list.
        success(getUploadMetadataQueue().firstElement().awaitSingleOrNull()!!)
    } catch(ex: Exception) {
        ofValue(ex)
    }

    // The copy changes only uploadUrl, and the value returned is whatever updateUploadMetadata
    // emits, not the local copy. A null fileKey throws and comes back as a failure value.
    suspend fun requestUploadUrl(metadata: UploadMetadata): Either<Throwable, UploadMetadata> = try {
        success(
                getUploadUrl(metadata.fileKey!!).flatMap {
                    updateUploadMetadata(metadata.copy(uploadUrl = it))
                }.applySchedulers().await()
        )
    } catch (ex: Exception) {
        ofValue(ex)
    }
}
