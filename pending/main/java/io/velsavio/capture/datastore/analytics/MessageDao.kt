package io.velsavio.capture.datastore.analytics

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Transaction
import io.velsavio.capture.datastore.relation.MessageBundle
import io.velsavio.capture.datastore.model.MessageAttachmentEntity
import io.velsavio.capture.datastore.model.MessageEntity
import io.velsavio.capture.datastore.model.MessageRecipientEntity

@Dao
abstract class MessageDao {
    /**
     * Failed messages stay queued only while retries is below 5, and the oldest come first.
     */
    @Transaction
    @Query("SELECT * FROM MessageEntity WHERE project = :projectId AND ((status = 'pending') OR (status = 'failed' AND retries < 5)) ORDER BY timeCreated")
    abstract fun loadMessages(projectId: String, mode: String): io.reactivex.Flowable<List<MessageEntity>>

    @Transaction
    @Query("SELECT * FROM MessageEntity WHERE project = :projectId AND ((status = 'pending') OR (status = 'failed' AND retries < 5)) ORDER BY timeCreated")
    abstract fun loadAsSingle(projectId: String, mode: String): io.reactivex.Single<List<MessageEntity>>

    @Transaction
    @Query("DELETE FROM MessageEntity WHERE uuid in (:ids)")
    abstract fun deleteByIds(ids: List<String>): Int //Number of rows affected

    @Query("DELETE FROM MessageEntity")
    abstract fun deleteAll()

    /**
     * The message, its recipients and its attachments are written together; if any insert fails,
     * none are kept.
     */
    @Transaction
    @Insert
    abstract fun insert(message: MessageEntity,
                        recipients: List<MessageRecipientEntity>,
                        attachments: List<MessageAttachmentEntity>)

    @Delete
    abstract fun delete(message: MessageEntity)

    /**
     * One transaction, so a failed insert rolls back the delete instead of losing the old message.
     * Deleting first avoids a key clash when the new message reuses the old key.
     */
    @Transaction
    @Delete
    open fun update(newProduct: MessageEntity, oldProduct: MessageEntity) {
        delete(oldProduct)
        insert(newProduct, newProduct.recipients, newProduct.attachments)
    }

    /**
     * Newest first. The transaction keeps each message and its child lists read from the same
     * state.
     */
    @Transaction
    @Query("SELECT * FROM MessageEntity WHERE project = :projectId ORDER BY timeCreated DESC")
    abstract fun loadBundles(projectId: String, mode: String): io.reactivex.Flowable<List<MessageBundle>>

    @Transaction
    @Query("SELECT * FROM MessageEntity WHERE project = :projectId ORDER BY timeCreated DESC")
    abstract fun loadBundlesOf(projectId: String, mode: String): io.reactivex.Flowable<List<MessageBundle>>

    @Transaction
    @Query("SELECT * FROM MessageEntity")
    abstract fun loadByProject(projectId: String): io.reactivex.Flowable<List<MessageEntity>>
}
