/*
 * Queues captured files for upload and works through the queue one item at a time. enqueue
 * resolves the file, reads the location and stores a filled-in UploadMetadata through the
 * repository; start then launches one background run that fetches the stored queue and hands it to
 * processUploads. Each item goes through URL request, file upload, status 2 (stored), server
 * confirmation, status 3 (confirmed), local file deletion and queue removal, and on a failure
 * handleUploadError adjusts the stored entry for the next run. The running flag and uploadJob tie
 * start and stop together, and every state change goes out through stateChannel.
 */
package io.velsavio.capture.service.uploadmanager

import android.content.Context
import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.velsavio.capture.business.BusinessDispatchers
import io.velsavio.capture.business.Either
import io.velsavio.capture.business.success
import io.velsavio.capture.business.model.ProjectShotItem
import io.velsavio.capture.business.model.UploadMetadata
import io.velsavio.capture.framework.android.AndroidUtils
import io.velsavio.capture.framework.android.factory.FileUtils
import io.velsavio.capture.framework.fcm.FcmTokens
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.repository.EmptyFileException
import io.velsavio.capture.repository.MissingUploadUrlException
import io.velsavio.capture.repository.UnsupportedMediaTypeException
import io.velsavio.capture.repository.UploadException
import io.velsavio.capture.repository.UploadFileNotFoundException
import io.velsavio.capture.repository.UploadIncompleteDataException
import io.velsavio.capture.repository.UploadStorageException
import io.velsavio.capture.repository.UploadUrlExpiredException
import io.velsavio.capture.repository.location.LocationRepository
import io.velsavio.capture.repository.session.SessionRepository
import io.velsavio.capture.repository.upload.UploadRepository
import io.velsavio.capture.repository.upload.localPath
import io.velsavio.capture.service.uploadmanager.item.UploadResolver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import org.joda.time.DateTime

/**
 * Takes and processes items from the queue, based on the Session. Bubbles up the progress so the UI can display updates
 */
class UploadManagerImpl(
    private val context: Context,
    private val locationRepository: LocationRepository,
    private val uploadRepository: UploadRepository,
    private val userSession: SessionRepository,
    private val fileManager: FileUtils,
    private val uploadHelper: UploadResolver
) : BusinessDispatchers(), UploadManager {

    /**
     * Parent of the current run's background work; created by start, cancelled and cleared by
     * stop, and null before the first start or after a stop.
     */
    private var uploadJob: Job? = null
    /**
     * True from a successful start until the run finishes or stop is called; start and stop both
     * use getAndSet, so only one of several racing callers wins.
     */
    private val running = AtomicBoolean()

    /**
     * Conflated, so a slow receiver sees only the latest state, never a backlog of progress
     * updates.
     */
    private val stateChannel = Channel<UploadState>(Channel.CONFLATED)

    /**
     * Fails with the error of any step (location, file resolution, an unsupported MIME type) and
     * completes once the metadata is queued; it does not upload anything, so start must be called
     * for the item to be sent.
     */
    override fun enqueue(localUri: Uri, shotItem: ProjectShotItem, projectIndex: Int, cameraId: String?): Completable {
        val localUriString = localUri.toString()
        val metadata = UploadMetadata(shotItem.projectId, shotItem.id, projectIndex, shotItem.title, cameraId,
            localUriString)

        // The location is requested on the main thread, and the file resolution and metadata
        // filling below run on an io thread.
        return locationRepository.getLocation().observeOn(Schedulers.io())
            .subscribeOn(AndroidSchedulers.mainThread())
            .flatMap { location ->
                val resolvedFile = uploadHelper.resolve(metadata.localUri!!)

                Single.just(Pair(location, resolvedFile))
            }
            .map { (location, resolvedFile) ->
                metadata.id = UUID.randomUUID().toString()
                metadata.createdAt = DateTime.now()

                // Runs before anything is stored: a type that is neither image nor video throws
                // here, map turns the throw into the Completable's error, and nothing is queued.
                metadata.mediaType = mediaTypeFor(resolvedFile.mimeType)
                // Set before fileKey below, which embeds it.
                metadata.userId = userSession.userId
                // Millisecond time plus a random number from 0 to 1000, e.g. "1500000000000_437".
                // This alone does not rule out two equal ids.
                metadata.uploadId = (System.currentTimeMillis().toString() + "_" +
                        Math.round(Math.random() * 1000))
                metadata.localUri = resolvedFile.fileLocalUri
                metadata.fileName = resolvedFile.fileName
                // For example project "p1", shot 3, user "u7" and file "clip.mp4" give
                // "p1/3/u7_clip.mp4".
                metadata.fileKey = "${metadata.projectId}/${metadata.shotNumber}/${metadata.userId}_${resolvedFile.fileName}"
                metadata.uploadSize = resolvedFile.fileSize
                metadata.uploadMimeType = resolvedFile.mimeType
                metadata.latitude = location.latitude
                metadata.longitude = location.longitude
                metadata.device = "android"
                metadata.deviceVersion = AndroidUtils.getOsVersion()
                metadata.deviceModel = AndroidUtils.getDeviceName()
                metadata.appVersion = AndroidUtils.getVersionCode(context).toString()
                metadata.pushToken = FcmTokens.getToken()

                metadata
            }
            .flatMapCompletable { uploadRepository.queueUploadMetadata(it) }
    }

    /**
     * Always the same channel. A channel hands each state to one receiver only, so two collectors
     * would split the updates between them.
     */
    override fun getProgressChannel(): ReceiveChannel<UploadState> {
        return stateChannel
    }

    override fun start(): Int {
        // Starts a processing run. The getAndSet lets just one caller start a run: while one is
        // active this returns -5, otherwise it returns 0 after launching.
        val started = running.getAndSet(true)

        if (started) {
            return -5
        }

        // A new parent for each run, replacing the one a stop cancelled or a finished run left
        // behind.
        uploadJob = Job()

        // GlobalScope ties the run to no lifecycle: only stop, through uploadJob, cancels the
        // background part, and start returns before any item is processed.
        GlobalScope.launch(uiContext) {
            Logger2.logDebug { "Started" }
            // The background work is a child of uploadJob, so cancelling uploadJob in stop
            // also cancels the queue processing.
            async(uploadJob?.plus(bgContext) ?: bgContext) {
                // Reads the stored queue once; items queued while the run is going wait for the
                // next start.
                val queue = uploadRepository.fetchUploadMetadata()

                when (queue) {
                    is Either.Right -> processUploads(queue.value)
                    is Either.Left -> {
                        Logger2.log(throwable = queue.error) { "what went wrong??!!" }
                        // A queue that cannot be read is reported as Idle, the same as an empty
                        // one, and the run ends.
                        stateChannel.trySend(UploadState.Idle())
                    }
                }
            }.await()
            // Reached only when the background work was not cancelled: after a stop, await throws
            // CancellationException and this line and the flag reset are skipped, as stop has
            // cleared the flag already.
            Logger2.logDebug { "Finished" }
            // Cleared only after the whole queue has been processed, so a new run cannot overlap
            // this one.
            running.set(false)
        }

        return 0
    }

    override fun stop(): Boolean {
        // Stops a run. The flag is cleared here so a later start call can start again. Returns
        // true only when a run was stopped and the user is still logged in.
        val isRunning = running.getAndSet(false)
        if (isRunning) {
            Logger2.logDebug { "Stopping upload manager" }
            // Cancelling the parent cancels the background processing; the Finished or Idle state
            // below tells receivers the run has ended.
            uploadJob!!.cancel(CancellationException())
            uploadJob = null

            // Logged-in users get Finished; otherwise Idle is sent and false is returned even
            // though a run was stopped.
            if (userSession.isLoggedIn) {
                stateChannel.trySend(UploadState.Finished())
                return true
            } else {
                stateChannel.trySend(UploadState.Idle())
            }
        } else {
            Logger2.log { "Upload manager was not running" }
        }

        return false
    }

    /**
     * Processes the uploads one by one. Returns true when all of them went through, false as soon as one fails
     */
    internal suspend fun processUploads(items: List<UploadMetadata>): Boolean {
        Logger2.logDebug { "Got ${items.size} to go through" }

        // Sends Idle and counts as success, so an empty queue ends the run without any Running
        // state.
        if (items.isEmpty()) {
            stateChannel.trySend(UploadState.Idle())
            return true
        }

        // Wrapping every item in Right lets the first step use the same pattern as all later ones.
        val list = items.map { success(it) }

        // Items run strictly in order, each waiting for the previous one's seven steps.
        list.forEachIndexed { index, uploadTask ->
            Logger2.logDebug { "Start: upload ${index + 1} of ${items.size}" }
            // Each item starts its progress at zero, with its index out of the total.
            stateChannel.trySend(UploadState.Running(index, items.size, 0L, 0L))

            // Each step below runs only if every earlier step gave Right. The first Left is passed
            // through untouched to the error handling at the end.
            var result: Either<Throwable, UploadMetadata> = uploadTask
            // The item as last fetched or stored in this run: with an upload URL fetched in this
            // run, and after the upload, with its stored status.
            var toUpload = uploadTask.value

            // Step 1, upload URL: an item already holding a URL keeps it; otherwise the repository
            // requests one, and a Left ends this item.
            result = when (result) {
                is Either.Right -> {
                    val metadata = result.value
                    // An item whose URL was cleared by handleUploadError gets a fresh URL here on
                    // the next run.
                    if (metadata.uploadUrl.isNullOrEmpty()) {
                        Logger2.logDebug { "Don't have an upload url yet, asking for that one" }
                        uploadRepository.requestUploadUrl(metadata)
                    } else {
                        Either.Right(metadata)
                    }
                }
                is Either.Left -> result
            }

            // Step 2, the file itself: status 0 means not yet sent. An item read back with status
            // 2 or 3, e.g. one stored in an earlier run whose confirmation then failed, skips to
            // the next step with its stored URL.
            result = when (result) {
                is Either.Right -> {
                    val metadata = result.value
                    toUpload = metadata
                    // don't upload if we already did
                    if (metadata.status == 0) {
                        val updateSender = UploadUpdateSender(index, items.size, stateChannel)

                        val uploaded = uploadRepository.uploadFile(metadata, updateSender)
                        // Only success or failure of the upload matters; on success the metadata
                        // from step 1 carries on.
                        when (uploaded) {
                            is Either.Right -> Either.Right(metadata)
                            is Either.Left -> uploaded
                        }
                    } else {
                        Either.Right(metadata)
                    }
                }
                is Either.Left -> result
            }

            result = when (result) {
                is Either.Right -> {
                    val metadata = result.value
                    Logger2.logDebug { "Updating the status to UPLOAD_STATUS_STORED" }
                    // Stored before saveUploadMetadata, so a failed confirmation does not force the
                    // file to be sent again.
                    uploadRepository.resumeUpload(metadata.copy(status = 2))
                }
                is Either.Left -> result
            }

            // Step 4: the stored item returned by step 3 is saved on the server, and the value it
            // returns becomes the metadata for the remaining steps.
            result = when (result) {
                is Either.Right -> {
                    val metadata = result.value
                    // From here toUpload holds status 2, so a failure in a later step leaves
                    // handleUploadError with the stored item.
                    toUpload = metadata
                    Logger2.logDebug { "Confirming the upload with velsavio servers" }
                    uploadRepository.saveUploadMetadata(metadata)
                }
                is Either.Left -> result
            }

            result = when (result) {
                is Either.Right -> {
                    val metadata = result.value
                    Logger2.logDebug { "Updating the status to UPLOAD_STATUS_CONFIRMED" }
                    // Step 5: marks the item confirmed (status 3) in the queue.
                    uploadRepository.resumeUpload(metadata.copy(status = 3))
                }
                is Either.Left -> result
            }

            result = when (result) {
                is Either.Right -> {
                    val metadata = result.value
                    Logger2.logDebug { "Deleting the local file" }
                    // Step 6: whatever the deletion gives, this step passes on Right.
                    FileUtils.deleteFile(metadata.localPath)
                    Either.Right(metadata)
                }
                is Either.Left -> result
            }

            val outcome = when (result) {
                is Either.Right -> {
                    val metadata = result.value
                    Logger2.logDebug { "Deleting entry from our DB" }
                    // Step 7: the queue entry is removed, and its Either is the item's final
                    // outcome.
                    uploadRepository.finishUpload(metadata)
                }
                is Either.Left -> result
            }

            when (outcome) {
                is Either.Right -> {
                    Logger2.logDebug { "Success: upload ${index + 1} of ${items.size}" }
                }
                is Either.Left -> {
                    val throwable = outcome.error
                    Logger2.log(throwable = throwable) { "Error: upload ${index + 1} of ${items.size}" }
                    // Other throwables are only logged, and the stored entry keeps whatever status
                    // the last successful step wrote.
                    if (throwable is UploadException) {
                        // Gets the item as this run last fetched or stored it, not as it was read
                        // from the queue, so an upload URL fetched in this run is kept for the next
                        // one, and a file already stored is not sent again.
                        handleUploadError(throwable, toUpload)
                    }
                    // Processing stops at the first failure. Later items stay queued for the next
                    // run.
                    stateChannel.trySend(UploadState.Finished())
                    return false
                }
            }
        }

        Logger2.logDebug { "Completed ${items.size} uploads" }
        // Paused, not Idle or Finished, marks a run in which every item went through.
        stateChannel.trySend(UploadState.Paused())

        return true
    }

    /**
     * Maps each upload failure to a change in the stored queue entry. Only the EmptyFileException
     * branch checks the repository's result; the others ignore it.
     */
    internal suspend fun handleUploadError(throwable: UploadException, metadata: UploadMetadata) {
        when (throwable) {
            is UploadIncompleteDataException -> {
                // Status 0 makes the next run send the file again, keeping the upload URL it
                // already has.
                uploadRepository.resumeUpload(metadata.copy(status = 0))
            }
            is MissingUploadUrlException -> {
                uploadRepository.resumeUpload(metadata.copy(status = 0))
            }
            is UploadFileNotFoundException -> {
                // The entry is dropped and nothing is retried.
                uploadRepository.finishUpload(metadata) // the file has gone, we can't upload it
            }
            is EmptyFileException -> {
                val deleted = uploadRepository.finishUpload(metadata) // the file is empty, we can't upload it
                // The local file is deleted only once the entry is gone; if removal fails, only a
                // line is logged and both stay.
                when (deleted) {
                    is Either.Right -> FileUtils.deleteFile(metadata.localPath)
                    is Either.Left -> Logger2.log { "Deleting the upload" }
                }
            }

            is UploadStorageException -> {
                // An empty URL makes the next run request a new one before uploading.
                uploadRepository.resumeUpload(metadata.copy(uploadUrl = ""))
            }

            is UploadUrlExpiredException -> {
                // Handled like a storage failure: the next run first asks for a new URL, then goes
                // on with the kept status.
                uploadRepository.resumeUpload(metadata.copy(uploadUrl = ""))
            }
            else -> {
            }
        }
    }

    companion object {
        @JvmStatic
        fun mediaTypeFor(mimeType: String): String {
            // Only the MIME prefix counts: "video/mp4" gives "video" and "image/jpeg" gives
            // "photo". Any other type throws, which fails enqueue before anything is saved.
            return when {
                mimeType.startsWith("image/") -> {
                    "photo"
                }
                mimeType.startsWith("video/") -> {
                    "video"
                }
                else -> {
                    // For example, an HLS playlist that UriUploadResolver gives as
                    // application/x-mpegurl, or an unknown extension it gives as
                    // application/octet-stream, ends here.
                    throw UnsupportedMediaTypeException("Unknown file extension")
                }
            }
        }
    }
}
