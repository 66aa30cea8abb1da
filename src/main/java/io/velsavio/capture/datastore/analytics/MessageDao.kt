/*
 * Reads and writes messages together with their recipients and attachments. Thread queries match
 * the root by uuid and its answers by parentId, always scoped to one user, and the bundle queries
 * also load the related rows. Writes go through insert, which stores a message and its child rows
 * together, and replace, which removes the old message before inserting the new one in the same
 * transaction.
 */
package io.velsavio.capture.datastore.analytics

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Transaction
import io.velsavio.capture.datastore.relation.MessageBundle
import io.velsavio.capture.datastore.model.MessageAttachmentEntity
import io.velsavio.capture.datastore.model.MessageEntity
import io.velsavio.capture.datastore.model.MessageRecipientEntity

@Dao
abstract class MessageDao {
    /**
     * The user's messages in the given sync status, the oldest first.
     */
    @Transaction
    @Query("SELECT * FROM MessageEntity WHERE userId = :userId AND syncStatus = :syncStatus ORDER BY createdDate")
    abstract fun findByUserAndStatus(userId: String, syncStatus: String): io.reactivex.Flowable<List<MessageEntity>>

    /**
     * The unread messages of one thread: the thread itself and its answers.
     */
    @Transaction
    @Query("SELECT * FROM MessageEntity WHERE userId = :userId AND (uuid = :threadId OR parentId = :threadId) AND read = 0")
    abstract fun findByUserAndParentSingle(userId: String, threadId: String): io.reactivex.Single<List<MessageEntity>>

    /**
     * Returns how many rows changed, so ids with no matching row are not counted: three ids of
     * which one is unknown give 2.
     */
    @Transaction
    @Query("UPDATE MessageEntity SET read = 1 WHERE uuid in (:ids)")
    abstract fun markReadByIds(ids: List<String>): Int //Number of rows affected

    @Query("DELETE FROM MessageEntity")
    abstract fun deleteAll()

    /**
     * Each of the three arguments is written with REPLACE, so a row whose primary key already
     * exists is overwritten instead of failing.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(message: MessageEntity,
                        recipients: List<MessageRecipientEntity>?,
                        attachments: List<MessageAttachmentEntity>?)

    @Delete
    abstract fun delete(message: MessageEntity)

    @Transaction
    open fun replace(newProduct: MessageEntity, oldProduct: MessageEntity) {
        // Deleting first removes the old row even when the new message has a different uuid. The
        // transaction keeps readers from ever seeing neither message.
        delete(oldProduct)
        insert(newProduct, newProduct.recipients, newProduct.attachments)
    }

    @Transaction
    @Query("SELECT * FROM MessageEntity WHERE userId = :userId AND type = :type ORDER BY createdDate DESC")
    abstract fun findByUserAndType(userId: String, type: String): io.reactivex.Flowable<List<MessageBundle>>

    /**
     * One thread: the thread itself and its answers, the oldest first.
     */
    @Transaction
    @Query("SELECT * FROM MessageEntity WHERE userId = :userId AND (uuid = :threadId OR parentId = :threadId) ORDER BY createdDate")
    abstract fun findByUserAndParent(userId: String, threadId: String): io.reactivex.Flowable<List<MessageBundle>>

    @Transaction
    @Query("SELECT * FROM MessageEntity WHERE uuid = :id")
    abstract fun findById(id: String): io.reactivex.Flowable<List<MessageEntity>>
}
