/*
 * Implements the network client interface by passing most operations to the VelsavioApi interface
 * and turning its failures into typed network exceptions through the companion's
 * convertApiException. Avatar images and resumable shot uploads go around that interface and run
 * as raw OkHttp PUT requests. Each upload path first calls checkGoogleApiAccessible, which runs an
 * API health check and then probes the storage host once. The outcome is cached in two mutable
 * fields that every later upload in this instance reuses. When the probe finds the storage host
 * unreachable, upload URLs have their storage prefix swapped for a proxy host before use. For a
 * shot, getShotUploadUrl supplies the URL, getShotUploadStatus returns the TimeRange still to
 * send, and uploadFile takes that range as its status.
 */
package io.velsavio.capture.network

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.velsavio.capture.business.model.TimeRange
import io.velsavio.capture.datastore.model.RegistrationRemote
import io.velsavio.capture.framework.android.AndroidUtils
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.rx.RetrofitException
import io.velsavio.capture.framework.rx.safeOnError
import io.velsavio.capture.framework.rx.safeOnNext
import io.velsavio.capture.network.exception.AuthenticationException
import io.velsavio.capture.network.exception.ConflictException
import io.velsavio.capture.network.exception.ForbiddenException
import io.velsavio.capture.network.exception.HttpErrorException
import io.velsavio.capture.network.exception.NetworkErrorException
import io.velsavio.capture.network.exception.NotFoundException
import io.velsavio.capture.network.exception.ServerErrorException
import io.velsavio.capture.network.model.AccountProjectRemote
import io.velsavio.capture.network.model.AddUserProjectBody
import io.velsavio.capture.network.model.DeviceRemote
import io.velsavio.capture.network.model.FeedContainerRemote
import io.velsavio.capture.network.model.FeedItemRemote
import io.velsavio.capture.network.model.FeedItemReportBody
import io.velsavio.capture.network.model.FeedItemStarredBody
import io.velsavio.capture.network.model.LoginWithEmailBody
import io.velsavio.capture.network.model.LoginWithTwoStepsBody
import io.velsavio.capture.network.model.MessageContainerRemote
import io.velsavio.capture.network.model.MessageReadContainerBody
import io.velsavio.capture.network.model.MessageReadStatusBody
import io.velsavio.capture.network.model.MessageRemote
import io.velsavio.capture.network.model.ProjectRemote
import io.velsavio.capture.network.model.RequestPasswordCodeBody
import io.velsavio.capture.network.model.RequestTwoStepsCodeBody
import io.velsavio.capture.network.model.ResetPasswordBody
import io.velsavio.capture.network.model.SourceRemote
import io.velsavio.capture.network.model.TrackingEventContainerRemote
import io.velsavio.capture.network.model.TrackingEventRemote
import io.velsavio.capture.network.model.UploadMetadataRemote
import io.velsavio.capture.network.model.UserRemote
import io.velsavio.capture.network.model.UserUploadContainerRemote
import io.velsavio.capture.network.model.UserUploadItemRemote
import io.velsavio.capture.network.model.UserUploadItemVisibilityBody
import io.velsavio.capture.network.model.payload.ConfirmAvatarUploadBody
import io.velsavio.capture.network.model.payload.RegistrationBody
import io.velsavio.capture.network.support.ProgressListener
import io.velsavio.capture.network.support.ProgressRequestBody
import io.velsavio.capture.repository.UploadIncompleteDataException
import io.velsavio.capture.repository.UploadStorageException
import io.velsavio.capture.repository.UploadUrlExpiredException
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import retrofit2.adapter.rxjava2.Result
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

/**
 * Wraps VelsavioApi calls, converts Retrofit failures into the network exception types, and performs
 * resumable storage uploads directly over OkHttp.
 */
@Suppress("SpellCheckingInspection")
internal class VelsavioApiClient(
    private val context: Context,
    private val httpClient: OkHttpClient,
    private val velsavioApi: VelsavioApi
) : VelsavioNetworkClient {

    /**
     * Becomes true only after a probe reads a response code. Until then every call to
     * checkGoogleApiAccessible repeats the health check and the probe, so a probe that throws is
     * tried again on the next upload.
     */
    private var googleApiChecked = false
    /**
     * Cached probe result, meaningful only once googleApiChecked is true. All three upload paths
     * share it.
     */
    private var googleApiAccessible = true

    /**
     * Emits whether the storage host answers directly. On the first run the API health check must
     * complete first, with its failure converted by handleApiErrorCompletable. Only then is a
     * connection opened to the system property velsavio.storage.url, or its default, with a 2000
     * ms connect timeout. If connect or responseCode throws, Single.create delivers that as the
     * error and nothing is cached.
     */
    private fun checkGoogleApiAccessible(): Single<Boolean> {
        Logger2.logDebug { ".checkGoogleFirewalled()" }
        if (googleApiChecked) {
            // Once a probe has finished, later calls skip both the health check and the probe.
            return Single.just(googleApiAccessible)
        }

        //check API server status
        Logger2.logDebug { ".checkApiHealthStatus()" }
        return velsavioApi.checkApiHealthStatus()
            .onErrorResumeNext(::handleApiErrorCompletable)
            .andThen(Single.create { emitter ->
                //check access to Google Server
                val url = URL(System.getProperty("velsavio.storage.url", "https://googleapis.com"))
                with(url.openConnection() as HttpURLConnection) {
                    try {
                        connectTimeout = 2000
                        connect()
                        // Only a 404 reply counts as reachable. For example, a 200 or a 403 from
                        // the probe sets the flag false, and all uploads then go through the proxy
                        // host.
                        googleApiAccessible = responseCode == 404
                    } finally {
                        // Runs even when connect throws, so the connection is released before the
                        // error reaches the subscriber.
                        disconnect()
                    }
                }
                // Set only after responseCode was read, so a failed probe leaves nothing cached.
                googleApiChecked = true
                emitter.safeOnNext(googleApiAccessible)
            })
    }

    /**
     * Registers a new account that carries only the app package name and the device source
     * description, with no credentials.
     */
    override fun loginAnonymous(): Single<UserRemote> {
        Logger2.logDebug { ".loginAnonymous()" }
        return velsavioApi.registerUser(
            RegistrationBody(
                app = context.packageName,
                source = buildSourceRemote(context)
            )
        )
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorSingle)
    }

    /**
     * Passes null for the body's third field, so this login sends only the email and password.
     */
    override fun loginUser(email: String, password: String): Single<UserRemote> {
        Logger2.logDebug { ".loginWithEmailAndPassword()" }
        return velsavioApi.loginWithEmailAndPassword(
            LoginWithEmailBody(
                email,
                password,
                null
            )
        )
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorSingle)
    }

    /**
     * The API receives the token first and the user id second. Errors reach the subscriber as the
     * API produced them, with no conversion.
     */
    override fun logout(userId: String, accessToken: String): Completable {
        Logger2.logDebug { ".logout() [userId=$userId]" }
        return velsavioApi.logout(accessToken, userId)
    }

    override fun getUserByToken(authToken: String): Single<UserRemote> {
        Logger2.logDebug { ".getUser()" }
        return velsavioApi.getUser(authToken)
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorSingle)
    }

    override fun getUserUploadsByUser(userId: String): Single<UserUploadContainerRemote> {
        Logger2.logDebug { ".getUserUploads() [userId=$userId]" }
        return velsavioApi.getUserUploads(userId)
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorSingle)
    }

    /**
     * The server takes an action word rather than a boolean: true sends unhide and false sends
     * hide. Errors are converted to typed exceptions.
     */
    override fun setUserUploadFeedVisibility(userId: String, uploadId: String, visible: Boolean): Completable {
        Logger2.logDebug { ".setUserUploadFeedVisibility()" }
        val visibility = if (visible) "unhide" else "hide"
        return velsavioApi.setUserUploadFeedVisibility(
            userId,
            uploadId,
            UserUploadItemVisibilityBody(visibility)
        )
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorCompletable)
    }

    /**
     * The single project id is wrapped in a one-element list, because the body carries a list of
     * ids.
     */
    override fun addUserProject(userId: String, projectId: String): Completable {
        return velsavioApi.addUserProject(userId, AddUserProjectBody(listOf(projectId)))
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorCompletable)
    }

    /**
     * The response's metadata is a map keyed by project id, and each entry becomes one
     * AccountProjectRemote with the key copied into projectId. For example, an entry with key p1
     * whose value is named Site A yields AccountProjectRemote(name = Site A, projectId = p1, ...).
     * An empty map yields an empty list.
     */
    override fun getAccountProjects(accountId: String): Single<List<AccountProjectRemote>> {
        Logger2.logDebug { ".getAccountProjects() [accountId=$accountId]" }
        return velsavioApi.getAccountProjects(accountId)
            .map { accountProjectsResponse ->
                accountProjectsResponse.metadata.entries.map { entry ->
                    with (entry.value) {
                        AccountProjectRemote(
                            name = name,
                            projectId = entry.key,
                            thumbnailURL = thumbnailURL,
                            open = this.open
                        )
                    }
                }
            }
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorSingle)
    }

    override fun getProject(projectId: String): Single<ProjectRemote> {
        Logger2.logDebug { ".getProject() [projectId=$projectId]" }
        return velsavioApi.getProject(projectId, "ubs")
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorSingle)
    }

    override fun getFeedItem(
        projectId: String,
        itemId: String,
        userId: String
    ): Single<FeedItemRemote> {
        Logger2.logDebug { ".getMessages() [projectId=$projectId, itemId=$itemId, userId=$userId]" }
        return velsavioApi.getFeedItem(projectId, itemId, userId)
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorSingle)
    }

    override fun getFeedItems(projectId: String, userId: String): Single<FeedContainerRemote> {
        Logger2.logDebug { ".getMessages() [projectId=$projectId, userId=$userId]" }
        return velsavioApi.getFeedItems(projectId, userId)
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorSingle)
    }

    /**
     * The user id travels in the body as the contributor, not as a path argument.
     */
    override fun updateFeedItemStarredStatus(
        userId: String,
        projectId: String,
        itemId: String,
        starred: Boolean
    ): Completable {
        Logger2.logDebug { ".updateFeedItemStarredStatus() [projectId=$projectId, itemId=$itemId, starred=$starred]" }
        return velsavioApi.starFeedItem(
            projectId,
            itemId,
            FeedItemStarredBody(
                starred = starred,
                contributor = userId
            )
        )
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorCompletable)
    }

    override fun reportFeedItem(
        userId: String,
        projectId: String,
        itemId: String
    ): Completable {
        // The report flag is fixed at true, so this method can only file a report, never withdraw
        // one.
        val report = true
        Logger2.logDebug { ".reportFeedItem() [projectId=$projectId, itemId=$itemId, report=$report]" }
        return velsavioApi.reportFeedItem(
            projectId,
            itemId,
            FeedItemReportBody(
                report,
                contributor = userId
            )
        )
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorCompletable)
    }

    /**
     * accountId may be null and is forwarded as it is, together with the timestamp.
     */
    override fun getMessages(
        userId: String,
        accountId: String?,
        timestamp: Long
    ): Single<MessageContainerRemote> {
        Logger2.logDebug { ".getMessages() [userId=$userId, accountId=$accountId, timestamp=$timestamp]" }
        return velsavioApi.getMessages(userId, accountId, timestamp)
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorSingle)
    }

    override fun sendMessage(
        userId: String,
        message: MessageRemote
    ): Single<MessageContainerRemote> {
        // Returned without error conversion, so callers see the raw API failure here.
        return velsavioApi.sendMessage(userId, message)
    }

    /**
     * Builds one read-status entry per id, each marked read. An empty list sends a container with
     * no objects.
     */
    override fun updateMessageReadStatus(userId: String, messageIdList: List<String>): Completable {
        val readStatus = true
        Logger2.logDebug { ".updateMessageReadStatus() [userId=$userId, readStatus=$readStatus]" }
        return velsavioApi.updateMessageReadStatus(
            userId,
            MessageReadContainerBody(
                objects = messageIdList.map { MessageReadStatusBody(it, readStatus) }
            )
        )
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorCompletable)
    }

    /**
     * API errors are converted first. After that, the URL is read from the Location header, and a
     * missing header fails with IllegalStateException, which is left unconverted.
     */
    override fun getShotUploadUrl(urlEncodedFileKey: String): Single<String> {
        Logger2.logDebug { ".getShotUploadUrl()" }
        return velsavioApi.getShotUploadUrl(urlEncodedFileKey)
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorSingle)
            .flatMap(VelsavioApiClient::getUploadUrlFromResult)
    }

    /**
     * Runs four steps in order. It fetches a signed URL for the key
     * contributors_profile_photos/<userId>.jpg and reads it from the Location header. It then PUTs
     * the file there and confirms the stored object name with the API, which returns the updated
     * user.
     */
    override fun uploadAvatarImage(userId: String, filePath: String): Single<UserRemote> {
        // The first log pair brackets only the URL request, while the pair after the flatMaps
        // brackets the whole chain. The final onErrorResumeNext covers every step, so a Retrofit
        // failure anywhere is converted, while IOException or IllegalStateException pass through
        // unchanged.
        return velsavioApi.getAvatarUploadUrl("contributors_profile_photos/$userId.jpg")
            .flatMap(VelsavioApiClient::getUploadUrlFromResult)
            .doOnSubscribe { Logger2.logDebug { "--> .getAvatarUploadUrl() [userId=$userId]" } }
            .doOnSuccess { Logger2.logDebug { "<-- .getAvatarUploadUrl() [userId=$userId]" } }
            .flatMap { uploadAvatarFile(filePath, it) }
            .flatMap { avatarName -> confirmAvatarUpload(userId, avatarName) }
            .doOnSubscribe { Logger2.logDebug { "--> .uploadAvatarImage() [userId=$userId]" } }
            .doOnSuccess { Logger2.logDebug { "<-- .uploadAvatarImage() [userId=$userId]" } }
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorSingle)
    }

    /**
     * Returns the object name the storage server assigns to the uploaded JPEG. When the storage
     * host is unreachable, the storage prefix in the URL is replaced by the proxy one. A URL that
     * does not contain that prefix is left as it is.
     */
    private fun uploadAvatarFile(filePath: String, uploadUrl: String): Single<String> {
        return checkGoogleApiAccessible()
            // Rewrite upload URL in case of Google Server is not accessible from client's side
            .map { isGoogleApiAvailable ->
                if (isGoogleApiAvailable) {
                    uploadUrl
                } else {
                    uploadUrl.replace(
                        "https://googleapis.com",
                        "https://upload-proxy.example"
                    )
                }
            }
            .map { url ->
                val file = File(URI.create(filePath))
                // The file comes from File(URI.create(filePath)), so filePath must be an absolute
                // file URI string; File(URI) throws IllegalArgumentException for other forms. The
                // whole file is sent as the PUT body with the JPEG media type.
                val request = Request.Builder()
                    .url(url)
                    .put(RequestBody.create(jpegMediaType, file))
                    .build()

                // A synchronous call that blocks the thread the chain runs on until the upload
                // finishes.
                val response = httpClient.newCall(request).execute()
                // The body is read into a string before the status check so that it can be parsed
                // afterwards.
                val responseBody = response.body()!!.string()
                response.body()!!.close()

                check(response.isSuccessful) { IOException("Unexpected response from server: $response") }

                val type = object : TypeToken<Map<String, Any>>() {}.type
                // The reply is parsed as a generic JSON object. A reply that is not a JSON object
                // makes Gson throw, which fails the Single.
                val body = Gson().fromJson<Map<String, Any>>(responseBody, type)
                check(body.containsKey("name")) { IOException("Unexpected response from server: $response") }

                // The name field is cast to String, so a non-string value fails with
                // ClassCastException.
                return@map body["name"] as String
            }
    }

    /**
     * Tells the API which stored object is the user's new avatar and returns the user it sends
     * back. Its errors are converted by the outer onErrorResumeNext in uploadAvatarImage.
     */
    private fun confirmAvatarUpload(userId: String, avatarName: String): Single<UserRemote> {
        return velsavioApi.confirmAvatarUploadSuccess(
            userId,
            ConfirmAvatarUploadBody(avatarName)
        )
            .doOnSubscribe { Logger2.logDebug { "--> .confirmAvatarUploadSuccess() [userId=$userId]" } }
            .doOnSuccess { Logger2.logDebug { "<-- .confirmAvatarUploadSuccess() [userId=$userId]" } }
    }

    // Asks the storage server how much of a resumable upload it has already received
    override fun getShotUploadStatus(uploadUrl: String, offset: Long): Single<TimeRange> {
        // The result is a TimeRange of bytes still to send, always ending at offset. A 2xx reply
        // yields the empty range (offset, offset), and a 308 reply yields a range that starts
        // after the bytes the server already holds. A 410 becomes UploadStorageException and a 401
        // or 403 becomes UploadUrlExpiredException.
        return checkGoogleApiAccessible()
            .flatMap { isGoogleApiAvailable ->

                // Rewrite upload URL in case of Google Server is not accessible from client's side
                val url = if (isGoogleApiAvailable) {
                    uploadUrl
                } else {
                    uploadUrl.replace(
                        "https://googleapis.com",
                        "https://upload-proxy.example"
                    )
                }

                val contentRange = "bytes */${if (offset == 0L) "*" else offset}"

                // The request is built and executed inside create, so it runs once per
                // subscription and blocks the subscribing thread.
                return@flatMap Single.create<TimeRange> { emitter ->

                    val request = Request.Builder()
                        .url(url)
                        .put(RequestBody.create(jsonMediaType, ""))
                        .header("x-skip-auth", "true")
                        .header("Content-Length", "0")
                        .header("Content-Range", contentRange)
                        .build()

                    // A transport failure is reported at once and call stays null, so the status
                    // handling below is skipped.
                    val call: Response? = try {
                        httpClient.newCall(request).execute()
                    } catch (e: IOException) {
                        emitter.safeOnError(e)
                        null
                    }

                    try {
                        if (call != null) {

                            val status = call.code()

                            when {
                                // Any 2xx reply is treated as nothing left to send, so start
                                // equals end.
                                call.isSuccessful -> {
                                    emitter.safeOnNext(TimeRange(offset, offset))
                                }
                                // A 410 is tested before 401 and 403 and maps to
                                // UploadStorageException, which is distinct from the expired-URL
                                // error.
                                status == HttpURLConnection.HTTP_GONE -> {
                                    emitter.safeOnError(
                                        UploadStorageException("Error from storage server:" + call.toString())
                                    )
                                }
                                // Both 401 and 403 are read as an expired signed URL. The message
                                // carries the URL as given, not the proxy-rewritten one.
                                status == HttpURLConnection.HTTP_FORBIDDEN || status == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                                    emitter.safeOnError(
                                        UploadUrlExpiredException("Expired upload url: $uploadUrl")
                                    )
                                }
                                status != 308 && call.isSuccessful -> {
                                    emitter.safeOnError(IOException("Unexpected server response:" + call.toString()))
                                }
                                status == 308 -> { // 308 response code means, server waiting for data
                                    // A header such as "bytes=0-524287" splits into "bytes=0" and
                                    // "524287". The second part is the last byte index the server
                                    // holds, so the range to send starts one byte after it, and
                                    // the given offset becomes its end.
                                    val servedRange = call.headers()?.get("Range")
                                        ?.split("-")

                                    if (servedRange != null && servedRange.size == 2) {
                                        emitter.safeOnNext(
                                            TimeRange(servedRange[1].toLong() + 1, offset)
                                        )
                                    } else {
                                        // When the Range header is missing, or does not split into
                                        // exactly two parts, the range to send restarts at 0.
                                        emitter.safeOnNext(TimeRange(0, offset))
                                    }
                                }
                                else -> {
                                    // Catches every other status code, such as 404 or 500, as well
                                    // as 3xx codes other than 308.
                                    emitter.safeOnError(
                                        UploadStorageException("Unknown error from storage server")
                                    )
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // An IOException raised while handling the response is delivered here.
                        emitter.safeOnError(e)
                    } finally {
                        // The response is closed on every path, including the error branches, so
                        // its connection is released.
                        call?.close()
                    }

                    /*
                     Add cancellation callback to abort connection when emitter has been disposed
                    */
                    emitter.setCancellable {
                        // On disposal, finds this call in the client's dispatcher by matching the
                        // request built above and cancels it. Both running and queued calls are
                        // searched.
                        httpClient.dispatcher()
                            .runningCalls()
                            .find { it.request() == request }
                            ?.cancel()
                        httpClient.dispatcher()
                            .queuedCalls()
                            .find { it.request() == request }
                            ?.cancel()
                    }
                }
            }
    }

    /**
     * Sends the bytes described by status in one PUT, streaming the body from source and reporting
     * progress to listener. Content-Range declares status.end as the total size, so every call is
     * sent as the final chunk of the object. For status 524288 to 1048576, the headers are
     * Content-Length 524288 and bytes 524288-1048575/1048576.
     */
    override fun uploadFile(
        mimeType: String,
        uploadUrl: String,
        source: InputStream,
        status: TimeRange,
        listener: ProgressListener?
    ): Completable {
        Logger2.logDebug { ".sendShotUploadData()" }
        return checkGoogleApiAccessible()
            .flatMapCompletable { isGoogleApiAccessible ->

                val url = if (isGoogleApiAccessible) {
                    uploadUrl
                } else {
                    uploadUrl.replace(
                        "https://googleapis.com",
                        "https://upload-proxy.example"
                    )
                }

                // The body gets the same TimeRange that the headers below describe.
                val body = ProgressRequestBody(mimeType, source, status, listener)

                return@flatMapCompletable Completable.create { emitter ->

                    val request = Request.Builder()
                        .url(url)
                        .put(body)
                        .header("x-skip-auth", "true")
                        .header("Content-Length", "" + (status.end - status.start))
                        .header(
                            "Content-Range",
                            "bytes " + status.start + "-" + (status.end - 1) + "/" + status.end
                        )
                        .build()

                    // Every failure in this block is caught below and sent as an error, including
                    // the IOException thrown for unexpected codes.
                    try {
                        val call: Response? = httpClient.newCall(request).execute()

                        // use closes the response after the branch runs, even when the branch
                        // throws.
                        call?.use { response ->
                            val statusCode = response.code()
                            when {
                                // A 2xx reply means the upload is complete.
                                response.isSuccessful -> {
                                    // Signalling completion
                                    if (!emitter.isDisposed) {
                                        emitter.onComplete()
                                    }
                                }
                                // A 308 means the server kept only part of the data. The exception
                                // message marks the upload as resumable, and a later
                                // getShotUploadStatus call reports where to restart.
                                statusCode == 308 -> {
                                    emitter.safeOnError(
                                        UploadIncompleteDataException("Data upload not completed. It can be resumed later")
                                    )
                                }
                                // As in getShotUploadStatus, 401 and 403 are both read as an
                                // expired upload URL.
                                statusCode == HttpURLConnection.HTTP_FORBIDDEN || statusCode == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                                    emitter.safeOnError(
                                        UploadUrlExpiredException("Expired upload url: $uploadUrl")
                                    )
                                }
                                else -> {
                                    // Any other code becomes an IOException, which the catch below
                                    // turns into an error signal.
                                    throw IOException("Upload was not successful, server responded with code: " + response.code())
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Catches Exception rather than only IOException, so runtime failures from
                        // the body or the source also end the Completable.
                        emitter.safeOnError(e)
                    }

                    /*
                      Add cancellation callback to abort connection when emitter has been disposed
                     */
                    emitter.setCancellable {
                        // Uses the same dispatcher lookup as getShotUploadStatus to cancel this
                        // running or queued call on disposal.
                        httpClient.dispatcher()
                            .runningCalls()
                            .find { it.request() == request }
                            ?.cancel()
                        httpClient.dispatcher()
                            .queuedCalls()
                            .find { it.request() == request }
                            ?.cancel()
                    }
                }
            }
    }

    /**
     * Reports a finished upload's metadata to the API and returns the resulting upload item.
     */
    override fun confirmShotUpload(metadata: UploadMetadataRemote): Single<UserUploadItemRemote> {
        Logger2.logDebug { ".confirmShotUploadSuccess()" }
        return velsavioApi.confirmShotUploadSuccess(metadata)
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorSingle)
    }

    /**
     * Sends the whole batch in one container, so even an empty list still makes a request.
     */
    override fun sendTrackingEvents(events: List<TrackingEventRemote>): Completable {
        return velsavioApi.sendTrackingEvents(
            TrackingEventContainerRemote(events)
        )
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorCompletable)
    }

    override fun updateUser(userId: String, user: UserRemote): Single<UserRemote> {
        return velsavioApi.updateUser(userId, user)
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorSingle)
    }

    /**
     * Goes through the general user update endpoint with a partial user whose only device carries
     * the new push token. Returns the user the server sends back.
     */
    override fun updatePushToken(userId: String, token: String): Single<UserRemote> {
        return velsavioApi.updateUser(
            userId, UserRemote(
                isAnonymous = "",
                devices = listOf(DeviceRemote(pushToken = token))
            )
        )
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorSingle)
    }

    /**
     * Copies the caller's credentials and external tokens, and adds the same app package name and
     * device source that anonymous login sends.
     */
    override fun registerUser(request: RegistrationRemote): Single<UserRemote> {
        return velsavioApi.registerUser(
            with(request) {
                RegistrationBody(
                    email = email,
                    password = this.password,
                    name = name,
                    app = context.packageName,
                    source = buildSourceRemote(context),
                    adalToken = this.adalToken,
                    adalRefreshToken = this.adalRefreshToken,
                    facebookToken = this.facebookToken
                )
            }
        )
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorSingle)
    }

    /**
     * Asks the server to send a reset code to the email address. resetPassword later takes that
     * code.
     */
    override fun requestPasswordReset(email: String): Completable {
        return velsavioApi.requestPasswordResetCode(
            RequestPasswordCodeBody(
                email = email,
                app = "ubs"
            )
        )
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorCompletable)
    }

    /**
     * The code is passed to the API as a separate argument, apart from the body that holds the
     * email and the new password.
     */
    override fun resetPassword(email: String, code: String, newPassword: String): Single<UserRemote> {
        return velsavioApi.resetPassword(
            code,
            ResetPasswordBody(
                email = email,
                app = "ubs",
                newPassword = newPassword
            )
        )
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorSingle)
    }

    /**
     * Maps each counter response to its count. Errors are converted through the Observable
     * adapter.
     */
    override fun getUnreadMessageCount(userId: String) =
        velsavioApi.getUnreadConversationsCounter(userId)
            .map { it.count }
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorObservable)

    /**
     * Requests a code under the login validation context. loginWithTwoStepsCode later takes that
     * code with the same email.
     */
    override fun sendTwoStepsAuthCode(email: String): Completable {
        return velsavioApi.sendTwoStepsAuthCode(
            RequestTwoStepsCodeBody(
                email = email,
                app = context.packageName,
                validationContext = "login"
            )
        )
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorCompletable)
    }

    /**
     * Uses the same endpoint as sendTwoStepsAuthCode, but with the register context and the full
     * registration request attached.
     */
    override fun validateRegistration(request: RegistrationRemote): Completable {
        return velsavioApi.sendTwoStepsAuthCode(
            RequestTwoStepsCodeBody(
                email = request.email,
                app = context.packageName,
                validationContext = "register",
                requestBody = request
            )
        )
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorCompletable)
    }

    /**
     * Exchanges the emailed code for a logged-in user.
     */
    override fun loginWithTwoStepsCode(email: String, code: String): Single<UserRemote> {
        return velsavioApi.loginWithTwoStepsCode(
            LoginWithTwoStepsBody(
                email = email,
                app = "ubs",
                code = code
            )
        )
            .onErrorResumeNext(VelsavioApiClient::handleApiErrorSingle)
    }

    companion object {

        /**
         * Used only for the empty body of the upload status query.
         */
        private val jsonMediaType = MediaType.parse("application/json; charset=utf-8")
        private val jpegMediaType = MediaType.parse("image/jpeg")

        /**
         * This adapter and the two below let onErrorResumeNext re-emit the converted error as the
         * matching reactive type.
         */
        private fun handleApiErrorCompletable(e: Throwable): CompletableSource {
            return Completable.error(convertApiException(e))
        }

        private fun <T> handleApiErrorSingle(e: Throwable): SingleSource<T> {
            return Single.error(convertApiException(e))
        }

        private fun <T> handleApiErrorObservable(e: Throwable): ObservableSource<T> {
            return Observable.error(convertApiException(e))
        }

        /**
         * Maps each RetrofitException kind to its typed exception and hands the original exception
         * to it. Other kinds and non-Retrofit errors are returned unchanged. For example, a
         * failure of kind HTTP with response code 422 becomes HttpErrorException(422, e).
         */
        private fun convertApiException(e: Throwable): Throwable {
            return if (e is RetrofitException) {
                when (e.kind) {
                    RetrofitException.Kind.AUTHENTICATION -> AuthenticationException(e)
                    RetrofitException.Kind.FORBIDDEN -> ForbiddenException(e)
                    RetrofitException.Kind.CONFLICT -> ConflictException(e)
                    RetrofitException.Kind.HTTP -> HttpErrorException(e.response.code(), e)
                    RetrofitException.Kind.NETWORK -> NetworkErrorException(e)
                    RetrofitException.Kind.NOT_FOUND -> NotFoundException(e)
                    RetrofitException.Kind.SERVER_ERROR -> ServerErrorException(e)
                    else -> e
                }
            } else {
                e
            }
        }

        /**
         * Describes the running app with platform type android, its package name and its version
         * name from AndroidUtils.
         */
        private fun buildSourceRemote(context: Context): SourceRemote {
            return SourceRemote(
                type = "android",
                packageName = context.packageName,
                version = AndroidUtils.getVersionName(context)
            )
        }

        /**
         * Reads the upload URL from the Location header of the raw result. A result with no
         * response, as after a network failure, or with no such header fails with
         * IllegalStateException.
         */
        private fun getUploadUrlFromResult(response: Result<*>): Single<String> {
            val uploadUrl = response.response()?.headers()?.get("Location")
            return if (uploadUrl != null) {
                Single.just(uploadUrl)
            } else {
                Single.error(IllegalStateException())
            }
        }
    }
}
