/*
 * Backs the EntityDao interface with a Room database stored as "velsavio.db", so callers get
 * RxJava types while Room does the SQL. Most writes are wrapped in Completable.fromAction or
 * Single.fromCallable, which defers the DAO call until subscription and runs it on whatever
 * scheduler the caller picks; a few methods call the DAO at once on the calling thread. Reads pass
 * through the DAO's own stream. Where Room returns relation bundles or id rows, a private
 * stateless Function object maps each emission into entities or plain strings.
 */
package io.velsavio.capture.datastore

import android.arch.persistence.room.Room
import android.content.Context
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Function
import io.velsavio.capture.business.mapper.MessageMapper
import io.velsavio.capture.business.mapper.ProjectMapper
import io.velsavio.capture.business.mapper.UserMapper
import io.velsavio.capture.datastore.relation.MessageBundle
import io.velsavio.capture.datastore.relation.ProjectBundle
import io.velsavio.capture.datastore.relation.ProjectIdRow
import io.velsavio.capture.datastore.relation.UserBundle
import io.velsavio.capture.datastore.model.AnalyticEventEntity
import io.velsavio.capture.datastore.model.FeedItemEntity
import io.velsavio.capture.datastore.model.MessageEntity
import io.velsavio.capture.datastore.model.ProjectEntity
import io.velsavio.capture.datastore.model.ProjectShotItemEntity
import io.velsavio.capture.datastore.model.UploadMetadataEntity
import io.velsavio.capture.datastore.model.UserEntity
import io.velsavio.capture.datastore.model.UserUploadItemEntity
import io.velsavio.capture.framework.BaseComponent
import java.util.concurrent.Callable

internal class RoomDataStore(context: Context) : BaseComponent(), EntityDao {

    /**
     * Built once per instance; Room opens the file on first query, not here. Only the 1 to 2 step
     * is registered, so an on-disk version that needs any other step has no migration path in this
     * builder.
     */
    private val database: VelsavioDatabase = Room.databaseBuilder(context, VelsavioDatabase::class.java, "velsavio.db")
            .addMigrations(getAddAppVersionMigration())
            .build()

    override fun insertProject(project: ProjectEntity): Completable {
        return Completable.fromAction {
            // Shot items whose id is empty are dropped before the insert, e.g. ids ["s1", ""]
            // store only "s1"; a null shotItems list reaches the DAO as null, and attachments go
            // through unfiltered.
            database.projectDao().insert(project, project.attachments, project.shotItems?.filter { it.id.isNotEmpty() })
        }
    }

    /**
     * Room emits a bundle of the project and its related rows; map converts it only when a row is
     * found, so an absent project stays an empty Maybe.
     */
    override fun getProject(projectId: String): Maybe<ProjectEntity> {
        return database.projectDao().findById(projectId)
                .map(ProjectProjectionMapper)
    }

    override fun insertUser(user: UserEntity): Completable {
        return Completable.fromAction {
            database.userDao().insert(user, user.userProjects)
        }
    }

    override fun getUser(userId: String): Single<UserEntity> {
        return database.userDao().findById(userId)
                .map(UserProjectionMapper)
    }

    /**
     * Each time Room re-emits after a table change, the whole bundle list is mapped again.
     */
    override fun getUserProjects(userId: String): Flowable<List<ProjectEntity>> {
        return database.projectDao().findAllByUserId(userId)
                .map(ProjectListMapper)
    }

    override fun getUserProjectIds(userId: String): Flowable<List<String>> {
        return database.projectDao().findIdsByUserId(userId)
                .map(ProjectIdListMapper)
    }

    /**
     * Runs immediately on the calling thread, unlike the Completable writes around it; since the
     * builder does not allow main-thread queries, Room rejects this call on the main thread.
     */
    override fun saveUserUploadItems(uploads: List<UserUploadItemEntity>) {
        database.userUploadDao().insertAll(uploads)
    }

    override fun getUserUploadItem(uploadId: String): Flowable<UserUploadItemEntity> {
        return database.userUploadDao().findByUploadId(uploadId)
    }

    override fun getUserUploadItems(userId: String): Flowable<List<UserUploadItemEntity>> {
        return database.userUploadDao().findByUserId(userId)
    }

    override fun getUserUploadItems(userId: String, projectId: String): Flowable<List<UserUploadItemEntity>> {
        return database.userUploadDao().findByUserAndProject(userId, projectId)
    }

    override fun updateUserUploadItem(upload: UserUploadItemEntity): Completable {
        return Completable.fromAction {
            database.userUploadDao().update(upload)
        }
    }

    override fun getShotById(shotId: String): Flowable<ProjectShotItemEntity> {
        return database.projectDao().findShotItemById(shotId)
    }

    override fun insertUploadMetadata(metadata: UploadMetadataEntity): Completable {
        return Completable.fromAction {
            database.uploadMetadataDao().insert(metadata)
        }
    }

    override fun updateUploadMetadata(metadata: UploadMetadataEntity): Completable {
        return Completable.fromAction {
            database.uploadMetadataDao().update(metadata)
        }
    }

    override fun deleteUploadMetadata(id: String): Completable {
        return Completable.fromAction {
            database.uploadMetadataDao().deleteById(id)
        }
    }

    override fun getUploadMetadata(userId: String): Flowable<List<UploadMetadataEntity>> {
        return database.uploadMetadataDao().findByUserId(userId)
    }

    override fun clearUploadMetadata(): Completable {
        return Completable.fromAction {
            database.uploadMetadataDao().deleteAll()
        }
    }

    /**
     * Each deleteAll is a separate call inside one action; if one throws, the Completable errors
     * and the tables listed after it keep their rows. Analytic events are not touched, so stored
     * analytic events survive a cache clear.
     */
    override fun clearCache(): Completable {
        return Completable.fromAction {
            database.feedItemDao().deleteAll()
            database.messageDao().deleteAll()
            database.uploadMetadataDao().deleteAll()
            database.userUploadDao().deleteAll()
            database.userDao().deleteAll()
            database.projectDao().deleteAll()
        }
    }

    override fun insertFeedItem(item: FeedItemEntity): Completable {
        return Completable.fromAction {
            database.feedItemDao().insertOrReplace(item)
        }
    }

    override fun replaceFeedItems(items: List<FeedItemEntity>, projectId: String): Completable {
        return Completable.fromAction {
            database.feedItemDao().replaceForProject(items, projectId)
        }
    }

    override fun getFeedItems(userId: String, projectId: String): Flowable<List<FeedItemEntity>> {
        // loadItems takes projectId before userId, the reverse of this method's parameters;
        // swapping them would silently query the wrong rows.
        return database.feedItemDao().loadItems(projectId, userId)
    }

    override fun deleteFeedItem(itemId: String): Completable {
        return Completable.fromAction {
            database.feedItemDao().deleteById(itemId)
        }
    }

    override fun insertMessage(message: MessageEntity): Completable {
        return Completable.fromAction {
            database.messageDao().insert(message, message.recipients, message.attachments)
        }
    }

    override fun getMessagesById(messageId: String): Flowable<List<MessageEntity>> {
        return database.messageDao().findById(messageId)
    }

    /**
     * Synchronous like saveUserUploadItems; the DAO's Int result is returned unchanged.
     */
    override fun markMessagesRead(messageIds: List<String>): Int {
        return database.messageDao().markReadByIds(messageIds)
    }

    override fun getThreads(userId: String): Flowable<List<MessageEntity>> {
        // Only messages whose type equals the literal "thread" are selected here, then converted
        // through MessageMapper like thread contents.
        return database.messageDao().findByUserAndType(userId, "thread")
                .map(ThreadMessageListMapper)
    }

    override fun getMessagesByThread(userId: String, parentId: String): Flowable<List<MessageEntity>> {
        return database.messageDao().findByUserAndParent(userId, parentId)
                .map(MessageListMapper)
    }

    /**
     * Unlike getMessagesByThread, this is a one-shot Single and its rows are returned without
     * passing through MessageMapper.
     */
    override fun getMessagesUnread(userId: String, parentId: String): Single<List<MessageEntity>> {
        return database.messageDao().findByUserAndParentSingle(userId, parentId)
    }

    override fun getMessagesByStatus(userId: String, syncStatus: String): Flowable<List<MessageEntity>> {
        return database.messageDao().findByUserAndStatus(userId, syncStatus)
    }

    override fun mergeMessages(item: MessageEntity, newOne: MessageEntity): Single<MessageEntity> {
        return Single.fromCallable {
            database.messageDao()
                    .replace(newOne, item)
            // Emits the item argument, not newOne, once replace returns; an exception from the DAO
            // reaches the subscriber as an error instead.
            item
        }
    }

    override fun saveAnalyticEvent(item: AnalyticEventEntity): Completable {
        return Completable.fromAction {
            database.analyticEventDao().insert(item)
        }
    }

    override fun deleteAnalyticEvents(items: List<AnalyticEventEntity>): Completable {
        // The value returned by delete is discarded; the Completable only signals completion or
        // the thrown error.
        return Completable.fromCallable(Callable {
            database.analyticEventDao()
                    .delete(items)
        })
    }

    override fun getAllAnalyticEvents(): Single<List<AnalyticEventEntity>> {
        return database.analyticEventDao().getAnalyticEvents()
    }

    /**
     * Stateless singletons, so one instance serves every subscription and each emission is mapped
     * independently.
     */
    private object MessageListMapper : Function<List<MessageBundle>, List<MessageEntity>> {

        @Throws(Exception::class)
        override fun apply(it: List<MessageBundle>): List<MessageEntity> {
            return MessageMapper.toMessagesFromProjections(it)
        }
    }

    /**
     * Converts exactly as MessageListMapper does, through the same MessageMapper call.
     */
    private object ThreadMessageListMapper : Function<List<MessageBundle>, List<MessageEntity>> {

        @Throws(Exception::class)
        override fun apply(it: List<MessageBundle>): List<MessageEntity> {
            return MessageMapper.toMessagesFromProjections(it)
        }
    }

    private object ProjectProjectionMapper : Function<ProjectBundle, ProjectEntity> {

        @Throws(Exception::class)
        override fun apply(it: ProjectBundle): ProjectEntity {
            return ProjectMapper.fromProjection(it)
        }
    }

    private object UserProjectionMapper : Function<UserBundle, UserEntity> {

        @Throws(Exception::class)
        override fun apply(it: UserBundle): UserEntity {
            return UserMapper.attachProjects(it)
        }
    }

    private object ProjectIdListMapper : Function<List<ProjectIdRow>, List<String>> {

        @Throws(Exception::class)
        override fun apply(it: List<ProjectIdRow>): List<String> {
            // Keeps row order and duplicates, e.g. rows p1, p1, p2 give ["p1", "p1", "p2"]; an
            // empty list gives an empty list.
            return it.map { it.projectId }
        }
    }

    private object ProjectListMapper : Function<List<ProjectBundle>, List<ProjectEntity>> {

        @Throws(Exception::class)
        override fun apply(it: List<ProjectBundle>): List<ProjectEntity> {
            return ProjectMapper.toEntityList(it)
        }
    }
}
