/*
 * Keeps the current user's messages in step between the local entity store and the remote API.
 * Uploads, replies, read marks and fetches all go through small RxJava Function classes. Those
 * classes carry this repository and the user id, so each one can reach the datastore and
 * apiClient. Most calls read the session's user or userId with !!, so they throw
 * NullPointerException before any stream is built when there is none. Only observeAll and loadAll
 * check isLoggedIn and return an error stream instead.
 */
package io.velsavio.capture.repository.entries

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.toObservable
import io.velsavio.capture.business.mapper.MessageMapper
import io.velsavio.capture.business.model.Message
import io.velsavio.capture.business.model.MessageResponse
import io.velsavio.capture.business.model.User
import io.velsavio.capture.datastore.EntityDao
import io.velsavio.capture.datastore.model.MessageEntity
import io.velsavio.capture.framework.ApiClientComponent
import io.velsavio.capture.network.VelsavioNetworkClient
import io.velsavio.capture.network.model.MessageContainerRemote
import io.velsavio.capture.repository.authentication.AuthenticationRequiredException
import io.velsavio.capture.repository.preferences.PreferenceStore
import io.velsavio.capture.repository.session.SessionRepository

class MessageRepositoryImpl(
        velsavioApiClient: VelsavioNetworkClient,
        val datastore: EntityDao,
        val preferenceRepository: PreferenceStore,
        private val userSession: SessionRepository
) : ApiClientComponent(velsavioApiClient), EntryRepository {

    /**
     * Takes only the first list of pending entities, so the Single finishes even when the DAO
     * stream keeps emitting. If that stream completes empty, the result is an empty list. Each
     * entity is uploaded, and the results are collected in completion order.
     */
    override fun fetchAll(): Single<List<Message>> {
        val userId = userSession.userId!!
        return datastore.getMessagesByStatus(userId, "toBeUploaded")
                .firstElement()
                .toObservable()
                .flatMap(MessageUploadMapper(this, userId))
                .toList()
    }

    /**
     * Needs at least one stored message with the parent id. An empty source makes firstOrError
     * fail, and an empty list makes FirstElementMapper throw. Either way the Completable errors
     * and nothing is inserted.
     */
    override fun store(messageResponse: MessageResponse): Completable {
        val user = userSession.user!!
        return datastore.getMessagesById(messageResponse.parentId)
                .firstOrError()
                .map(Functions.FirstElementMapper)
                .map(MessageDomainMapper(messageResponse, user))
                .flatMapCompletable(Function<MessageEntity, Completable> { datastore.insertMessage(it) })
    }

    /**
     * Every list the DAO emits for the thread is mapped to domain messages, so changes to the
     * thread's rows flow through.
     */
    override fun observeByKey(threadId: String): Flowable<List<Message>> =
            datastore.getMessagesByThread(userSession.userId!!, threadId).map(MessagesMapper)

    override fun markThreadAsRead(threadId: String): Completable {
        val userId = userSession.userId!!
        // Each unread list that is emitted is handed to UnreadMarker, which skips the network when
        // the list is empty.
        return datastore.getMessagesUnread(userId, threadId).flatMapCompletable(UnreadMarker(this, userId))
    }

    override fun observeAll(): Flowable<List<Message>> {
        return if (!userSession.isLoggedIn) {
            // Logged-out callers get an error Flowable instead of an exception thrown from the
            // NullPointerException path.
            Flowable.error(AuthenticationRequiredException("error on fetchMessages()"))
        } else {
            val userId = userSession.userId!!
            // Each emitted thread list replaces every thread with a copy that carries its latest
            // message's fields.
            datastore.getThreads(userId)
                    .flatMap(ThreadFlatMapper(this, userId))
                    .map(ConversationMapper)
        }
    }
    override fun loadAll(): Single<List<Message>> {
        return if (!userSession.isLoggedIn) {

            Single.error(AuthenticationRequiredException("error on fetchMessages()"))

        } else {
            val userId = userSession.userId!!

            // The stored session time limits what is fetched. After success it is moved forward,
            // so later calls depend on earlier ones having finished.
            apiClient.getMessages(userId, "ubs", preferenceRepository.sessionTime)
                    .map(RemoteContainerMapper.INSTANCE)
                    .flattenAsFlowable<MessageEntity> { it }
                    .flatMapSingle(Function<MessageEntity, Single<MessageEntity>> {
                        // Each entity is saved before it is passed on, so the returned list only
                        // holds messages that were inserted. Because flatMapSingle does not keep
                        // order, list order follows insert completion.
                        datastore.insertMessage(it).toSingleDefault(it)
                    })
                    .toList()
                    .map { MessageMapper.toMessages(it) }
                    // remembers the sent date of the first message as the time for the next fetch
                    .doOnSuccess(Consumer<List<Message>> { list ->
                        (list.firstOrNull()?.sentDate)?.let { preferenceRepository.setSessionTime(it.millis)}
                    })
        }
    }

    override fun count(): Observable<Int> =
            userSession.userId.orEmpty().let {
                // A null or empty userId yields 0 without touching the datastore or network.
                if (it.isEmpty()) Observable.just(0) else {
                    val userId = userSession.userId!!
                    // The thread list only triggers the request; each emission starts a fresh
                    // remote unread count, and the list itself is ignored.
                    datastore.getThreads(userId).toObservable().flatMap(Function<List<MessageEntity>, Observable<Int>> {
                        apiClient.getUnreadMessageCount(userId)
                    })
                }
            }

    private class MessageDomainMapper internal constructor(internal val messageResponse: MessageResponse, internal val user: User) :
            Function<MessageEntity, MessageEntity> {
        @Throws(Exception::class)
        override fun apply(entity: MessageEntity): MessageEntity {
            // Builds the entity to insert from the response, the stored parent entity and the
            // session user.
            return MessageMapper.buildReply(messageResponse, entity, user)
        }
    }

    object Functions {

        /**
         * Throws NoSuchElementException on an empty list, which turns into an error in the calling
         * stream.
         */
        object FirstElementMapper : Function<List<MessageEntity>, MessageEntity> {
            @Throws(Exception::class)
            override fun apply(messageEntities: List<MessageEntity>): MessageEntity = messageEntities.first()
        }
    }

    private class ThreadMessageFetcher(private val parent: ThreadFlatMapper) : Function<MessageEntity, Single<MessageEntity>> {
        @Throws(Exception::class)
        override fun apply(thread: MessageEntity): Single<MessageEntity> {
            // Takes the thread's first emitted message list and folds its last message into the
            // thread entity.
            return parent.repository.datastore.getMessagesByThread(parent.userId, thread.id).firstOrError().map(BodyUpdater(thread))
        }
    }

    class ThreadFlatMapper(val repository: MessageRepositoryImpl, val userId: String) : Function<List<MessageEntity>, org.reactivestreams.Publisher<List<MessageEntity>>> {
        @Throws(Exception::class)
        override fun apply(threads: List<MessageEntity>): org.reactivestreams.Publisher<List<MessageEntity>> =
                threads.toObservable().flatMapSingle(ThreadMessageFetcher(this)).toList().toFlowable()
    }

    // marks the messages as read remotely, then locally
    private class UnreadMarker(val repository: MessageRepositoryImpl, val userId: String) : Function<List<MessageEntity>, CompletableSource> {
        @Throws(Exception::class)
        override fun apply(messages: List<MessageEntity>): CompletableSource {
            // Ids are gathered in the same order as the list, for both the remote and the local
            // update.
            val ids = ArrayList<String>()
            for (remoteMessage in messages) {
                ids.add(remoteMessage.id)
            }
            return when {
                // An empty list completes at once, so no remote call is made.
                messages.isEmpty() -> Completable.complete()
                else -> repository.apiClient
                        .updateMessageReadStatus(userId, ids)
                        .andThen(MarkReadCompletion(this, ids))
            }
        }
    }

    private class MessageUploadMapper(internal val repository: MessageRepositoryImpl, internal val userId: String) :
            Function<List<MessageEntity>, Observable<Message>> {
        @Throws(Exception::class)
        override fun apply(messages: List<MessageEntity>): Observable<Message> {
            // Each pending entity becomes its own upload, and the uploads are merged into one
            // Observable.
            return messages.toObservable().flatMapSingle(MessageUploader(this))
        }
    }

    private class MessageUploader(val parent: MessageUploadMapper) : Function<MessageEntity, Single<Message>> {
        @Throws(Exception::class)
        override fun apply(entity: MessageEntity): Single<Message> {
            // Sends the mapped entity and merges the server's copy into the local row. The Message
            // it emits is built from the entity as it was before upload.
            return parent.repository.apiClient.sendMessage(parent.userId, MessageMapper.toRemoteMessage(entity))
                    .flatMap(UploadResultMapper(this, entity))
                    .map(LocalMessageMapper(entity))
        }

    }

    private class UploadResultMapper(private val parent: MessageUploader, private val localMessage: MessageEntity) :
            Function<MessageContainerRemote, SingleSource<MessageEntity>> {

        override fun apply(remoteList: MessageContainerRemote): SingleSource<MessageEntity> {
            // Only the first remote message is used. A null messages list throws
            // NullPointerException, and an empty one throws IndexOutOfBoundsException.
            return parent.parent.repository.datastore.mergeMessages(localMessage,
                    MessageMapper.toMessageEntity(remoteList.messages!![0]))
        }

    }

    private class LocalMessageMapper(private val entity: MessageEntity) : Function<MessageEntity, Message> {

        override fun apply(remote: MessageEntity): Message {
            return MessageMapper.toMessage(entity)
        }

    }

    private class MarkReadCompletion(private val parent: UnreadMarker, private val ids: List<String>) : CompletableSource {
        /**
         * Runs the local update when subscribed. Because it is attached with andThen, that happens
         * only after the remote status update completes.
         */
        override fun subscribe(e: CompletableObserver) {
            parent.repository.datastore.markMessagesRead(ids)
            e.onComplete()
        }

    }

    private class BodyUpdater(private val entity: MessageEntity) : Function<List<MessageEntity>, MessageEntity> {
        @Throws(Exception::class)
        override fun apply(deliveries: List<MessageEntity>): MessageEntity {
            // Needs a non-empty list. For a thread with three messages, the third message's body,
            // createdDate and read flag are copied onto the thread entity.
            val last = deliveries.last()
            return entity.copy(body = last.body, createdDate = last.createdDate, read = last.read)
        }
    }


    private class RemoteContainerMapper private constructor() : Function<MessageContainerRemote, List<MessageEntity>> {

        @Throws(Exception::class)
        override fun apply(remote: MessageContainerRemote): List<MessageEntity> {
            return MessageMapper.mapRemoteMessages(remote.messages)
        }

        companion object {
            /**
             * The constructor is private, so this shared stateless instance is the only one used.
             */
            public val INSTANCE = RemoteContainerMapper()
        }
    }

    /**
     * Used to map each list emitted by observeByKey.
     */
    object MessagesMapper : Function<List<MessageEntity>, List<Message>> {
        @Throws(Exception::class)
        override fun apply(remote: List<MessageEntity>): List<Message> {
            return MessageMapper.toMessages(remote)
        }
    }

    /**
     * Used to map each enriched thread list emitted by observeAll.
     */
    object ConversationMapper: Function<List<MessageEntity>, List<Message>> {
        override fun apply(t: List<MessageEntity>): List<Message> {
            return MessageMapper.toMessages(t)
        }
    }

}
