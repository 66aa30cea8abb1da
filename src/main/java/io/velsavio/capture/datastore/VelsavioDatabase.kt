/*
 * Declares the twelve entity tables and one accessor per DAO, and Room supplies the bodies in
 * VelsavioDatabase_Impl. There, each accessor builds its DAO on first call and returns that same
 * object afterwards. Callers take a DAO from a built instance and do all reads and writes through
 * it. One DAO can span several tables, as MessageDao does for messages, recipients and
 * attachments.
 */
package io.velsavio.capture.datastore

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import io.velsavio.capture.datastore.analytics.AnalyticEventDao
import io.velsavio.capture.datastore.analytics.FeedItemDao
import io.velsavio.capture.datastore.analytics.MessageDao
import io.velsavio.capture.datastore.analytics.ProjectDao
import io.velsavio.capture.datastore.analytics.UploadMetadataDao
import io.velsavio.capture.datastore.analytics.UserDao
import io.velsavio.capture.datastore.analytics.UserUploadDao
import io.velsavio.capture.datastore.model.AnalyticEventEntity
import io.velsavio.capture.datastore.model.FeedItemEntity
import io.velsavio.capture.datastore.model.MessageAttachmentEntity
import io.velsavio.capture.datastore.model.MessageEntity
import io.velsavio.capture.datastore.model.MessageRecipientEntity
import io.velsavio.capture.datastore.model.ProjectAttachmentEntity
import io.velsavio.capture.datastore.model.ProjectEntity
import io.velsavio.capture.datastore.model.ProjectShotItemEntity
import io.velsavio.capture.datastore.model.UploadMetadataEntity
import io.velsavio.capture.datastore.model.UserEntity
import io.velsavio.capture.datastore.model.UserProjectEntity
import io.velsavio.capture.datastore.model.UserUploadItemEntity

/**
 * The app's Room database, file "velsavio.db". Room finds its implementation, VelsavioDatabase_Impl,
 * by name.
 */
@Database(entities = [ProjectEntity::class, ProjectShotItemEntity::class, ProjectAttachmentEntity::class,
    UserEntity::class, UserProjectEntity::class, UserUploadItemEntity::class, UploadMetadataEntity::class,
    FeedItemEntity::class, MessageEntity::class, MessageRecipientEntity::class, MessageAttachmentEntity::class,
    AnalyticEventEntity::class], version = 2)
/**
 * The version 2 here must agree with the version given to RoomOpenHelper.Delegate and with the
 * identity string in VelsavioDatabase_Impl. Any entity added to this list also needs a CREATE
 * statement and a TABLES entry there.
 */
abstract class VelsavioDatabase : RoomDatabase() {

    abstract fun projectDao(): ProjectDao

    abstract fun userDao(): UserDao

    abstract fun userUploadDao(): UserUploadDao

    abstract fun uploadMetadataDao(): UploadMetadataDao

    abstract fun feedItemDao(): FeedItemDao

    abstract fun messageDao(): MessageDao

    abstract fun analyticEventDao(): AnalyticEventDao
}
