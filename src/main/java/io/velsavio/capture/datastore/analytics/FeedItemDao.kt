/*
 * Stores feed items per project in Room. loadItems streams one project's newest items of one type.
 * replaceForProject swaps a project's whole set in one transaction by running the delete and
 * insert below it. Single items can be upserted or removed by uuid.
 */
package io.velsavio.capture.datastore.analytics

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Transaction
import io.velsavio.capture.datastore.model.FeedItemEntity

@Dao
abstract class FeedItemDao {
    /**
     * Keeps only the 50 most recent rows by reported. The Flowable emits again whenever the table
     * changes.
     */
    @Query("SELECT * FROM FeedItemEntity WHERE project = :projectId AND type = :filter ORDER BY reported DESC LIMIT 50")
    abstract fun loadItems(projectId: String, filter: String): io.reactivex.Flowable<List<FeedItemEntity>>

    @Transaction
    open fun replaceForProject(items: List<FeedItemEntity>, projectId: String) {
        // Deleting first inside the transaction means readers never see the old and new sets
        // mixed. Because insertAll uses the default abort strategy, a duplicate key rolls back the
        // delete too.
        deleteByProject(projectId)
        insertAll(items)
    }

    @Insert
    abstract fun insertAll(items: List<FeedItemEntity>)

    @Query("DELETE FROM FeedItemEntity WHERE project = :projectId")
    abstract fun deleteByProject(projectId: String)

    @Query("DELETE FROM FeedItemEntity")
    abstract fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrReplace(item: FeedItemEntity)

    @Query("DELETE FROM FeedItemEntity WHERE uuid = :id")
    abstract fun deleteById(id: String)

}
