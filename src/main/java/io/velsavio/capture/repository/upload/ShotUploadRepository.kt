/*
 * Manages shot uploads by pairing network calls (upload URL, partial status, chunk transfer,
 * confirmation) with a local datastore queue of upload metadata. Confirmation results move from
 * remote model to entity to business model, and the entity is saved in between. Queue operations
 * (insert, update, delete, clear, read) go to the DAO, converting through UploadMetadataMapper.
 * Two suspend functions wait on Rx streams and return Either, left for the error and right for the
 * result. Reading the queue depends on the session's login state.
 */
package io.velsavio.capture.repository.upload

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.Either
import io.velsavio.capture.business.mapper.UploadItemMapper
import io.velsavio.capture.business.mapper.UploadMetadataMapper
import io.velsavio.capture.business.model.TimeRange
import io.velsavio.capture.business.model.UploadMetadata
import io.velsavio.capture.business.model.UserUploadItem
import io.velsavio.capture.datastore.EntityDao
import io.velsavio.capture.datastore.model.UploadMetadataEntity
import io.velsavio.capture.datastore.model.UserUploadItemEntity
import io.velsavio.capture.framework.ApiClientComponent
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.network.VelsavioNetworkClient
import io.velsavio.capture.network.model.UserUploadItemRemote
import io.velsavio.capture.network.support.ProgressListener
import io.velsavio.capture.repository.EmptyFileException
import io.velsavio.capture.repository.MissingUploadUrlException
import io.velsavio.capture.repository.session.SessionRepository
import java.io.InputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Network calls go through the apiClient inherited from ApiClientComponent, which is built from
 * the passed client; all metadata persistence goes through datastore.
 */
class ShotUploadRepository(
        velsavioApiClient: VelsavioNetworkClient,
        internal val datastore: EntityDao,
        private val session: SessionRepository
) : UploadRepository, ApiClientComponent(velsavioApiClient) {

    override fun getUploadUrl(fileKey: String): Single<String> {
        // The request path encodes the key, so it travels as a single value. For example, "a b/c" is
        // sent as "a%20b%2Fc".
        return apiClient.getShotUploadUrl(fileKey)
    }

    /**
     * Bad input is returned as a Single error, not thrown, so callers receive it in onError: an
     * empty URL gives MissingUploadUrlException and a size of 0 gives EmptyFileException; other
     * sizes, negative ones included, are passed on.
     */
    override fun getPartialUploadStatus(uploadUrl: String, size: Long): Single<TimeRange> {
        if (uploadUrl.isNullOrEmpty()) return Single.error(MissingUploadUrlException())
        if (size == 0L) return Single.error(EmptyFileException())

        return apiClient.getShotUploadStatus(uploadUrl!!, size)
    }

    /**
     * This method neither reads nor closes source; the stream and the uploadStatus range are
     * handed to the client together.
     */
    override fun uploadChunk(
            source: InputStream,
            uploadUrl: String,
            mimeType: String,
            uploadStatus: TimeRange,
            progressListener: ProgressListener
    ): Completable {
        if (uploadStatus == null) {
            return Completable.error(IllegalStateException("Invalid arguments on call to sendUploadData()"))
        }

        return apiClient.uploadFile(mimeType, uploadUrl, source, uploadStatus, progressListener)
    }

    /**
     * The saved entity is the same object then mapped to the business model, so the caller's item
     * matches what was stored.
     */
    override fun getUploadProgress(metadata: UploadMetadata): Single<UserUploadItem> {
        val remote = UploadMetadataMapper.toRemote(metadata)

        return apiClient.confirmShotUpload(remote) // Return network data
                .map(RemoteUploadItemMapper) // Map into entity
                .doOnSuccess { datastore.saveUserUploadItems(listOf(it)) } // Save into datastore. Ignore the return value
                .map(EntityUploadItemMapper) // Map into business model
    }

    override suspend fun finishUpload(metadata: UploadMetadata): Either<Throwable, UploadMetadata> {
        // A null id throws here, before any subscription, so it is not wrapped in the Either
        // result.
        val id = metadata.id!!

        // The coroutine stays suspended until one callback resumes it; a Completable ends in
        // onError or onComplete, so it resumes once.
        return suspendCoroutine { continuation ->
            cancelUpload(id)
                    .applySchedulers(null)
                    .subscribeBy(
                            onError = { continuation.resume(Either.left(it)) },
                            onComplete = { continuation.resume(Either.right(metadata)) }
                    )
        }
    }

    override suspend fun resumeUpload(metadata: UploadMetadata): Either<Throwable, UploadMetadata> {
        // Unlike finishUpload, no schedulers are applied here, so the work runs wherever the
        // datastore call runs.
        return suspendCoroutine { continuation ->
            updateUploadMetadata(metadata)
                    .subscribeBy(
                            onError = { continuation.resume(Either.left(it)) },
                            onSuccess = { continuation.resume(Either.right(it)) }
                    )
        }
    }

    override fun clearUploadMetadata(): Completable {
        return datastore.clearUploadMetadata()
    }

    override fun queueUploadMetadata(metadata: UploadMetadata): Completable {
        return datastore.insertUploadMetadata(UploadMetadataMapper.toEntity(metadata))
    }

    /**
     * toSingleDefault emits the metadata passed in once the update completes, not a row read back
     * from the datastore.
     */
    override fun updateUploadMetadata(metadata: UploadMetadata): Single<UploadMetadata> {
        return datastore.updateUploadMetadata(UploadMetadataMapper.toEntity(metadata))
                .toSingleDefault(metadata)
    }

    /**
     * The delete is by id alone, regardless of which user queued the row.
     */
    override fun cancelUpload(id: String): Completable {
        return datastore.deleteUploadMetadata(id)
    }

    /**
     * This [Flowable] will only emit if the user is logged in
     */
    override fun getUploadMetadataQueue(): Flowable<List<UploadMetadata>> {
        // Login is checked when this method is called, not on subscription; a later login does not
        // make the returned Flowable emit, and Flowable.empty completes at once with no list.
        return if (session.isLoggedIn) {
            val userId = session.userId!!

            // Only rows for the current user id are read, and each emitted list is converted as a
            // whole.
            datastore.getUploadMetadata(userId).map(UploadItemListMapper)
        } else Flowable.empty()
    }

    /**
     * Named Function objects let the Rx map calls reuse one instance each instead of building a
     * lambda per call.
     */
    internal object UploadItemListMapper : Function<List<UploadMetadataEntity>, List<UploadMetadata>> {

        override fun apply(t: List<UploadMetadataEntity>): List<UploadMetadata> {
            return UploadMetadataMapper.toBusinessList(t)
        }
    }

    /**
     * Transforms the remote object into an entity object for dao persistence.
     */
    internal object RemoteUploadItemMapper : Function<UserUploadItemRemote, UserUploadItemEntity> {

        override fun apply(t: UserUploadItemRemote): UserUploadItemEntity {
            return UploadItemMapper.remoteItemToEntity(t)
        }
    }

    /**
     * Transforms the entity from the dao into the business object model.
     */
    internal object EntityUploadItemMapper : Function<UserUploadItemEntity, UserUploadItem> {

        override fun apply(t: UserUploadItemEntity): UserUploadItem {
            return UploadItemMapper.entityItemToBusiness(t)
        }
    }
}
