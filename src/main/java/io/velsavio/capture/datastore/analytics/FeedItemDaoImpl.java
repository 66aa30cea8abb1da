/*
 * Implements the feed item DAO in Room's generated style. One column list serves two insertion
 * adapters that differ only in their conflict clause. Three reusable DELETE statements share a
 * single execute helper, and loadItems returns a Flowable that reruns its SELECT whenever
 * FeedItemEntity changes. Every write runs in its own transaction on the shared RoomDatabase,
 * which also lets replaceForProject wrap the parent class's steps so they commit together.
 */
package io.velsavio.capture.datastore.analytics;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Flowable;
import io.velsavio.capture.datastore.DateConverter;
import io.velsavio.capture.datastore.model.FeedItemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * FeedItemDao over the FeedItemEntity table, with the SQL of its annotations.
 */
@SuppressWarnings("unchecked")
public final class FeedItemDaoImpl extends FeedItemDao {
    /**
     * Deliberately starts without a verb so the constructor can prefix "INSERT OR ABORT " or
     * "INSERT OR REPLACE ". The 25 placeholders follow the column order, and Adapter.bind fills
     * indexes 1 to 25 in that same order.
     */
    private static final String INSERT = "INTO `FeedItemEntity`(`uuid`,`type`,`project`,`uploadId`,`exportId`,`finalCutId`,`locale`,`createdDate`,`reported`,`authorUserId`,`authorName`,`authorAvatarUrl`,`shotListTitle`,`shotNumber`,`caption`,`mediaType`,`thumbnailUrl`,`previewUrl`,`body`,`shareableUrl`,`streamUrl`,`duration`,`starred`,`starredCount`,`shareable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private final RoomDatabase __db;

    /**
     * Formats dates to TEXT when writing; reading parses them back with the static
     * DateConverter.parse.
     */
    private final DateConverter __dateConverter = new DateConverter();

    /**
     * With OR ABORT, an item whose uuid already exists makes insertAll throw. Its transaction then
     * ends without being marked successful, so no item of that list is kept.
     */
    private final EntityInsertionAdapter __insertionAdapterOfFeedItemEntity;

    /**
     * With OR REPLACE, an existing row with the same uuid is deleted and the new item takes its
     * place.
     */
    private final EntityInsertionAdapter __insertionAdapterOfFeedItemEntity_1;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByProject;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public FeedItemDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFeedItemEntity = new Adapter(__db, "INSERT OR ABORT " + INSERT);
        this.__insertionAdapterOfFeedItemEntity_1 = new Adapter(__db, "INSERT OR REPLACE " + INSERT);
        this.__preparedStmtOfDeleteByProject = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM FeedItemEntity WHERE project = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM FeedItemEntity";
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM FeedItemEntity WHERE uuid = ?";
            }
        };
    }

    private final class Adapter extends EntityInsertionAdapter<FeedItemEntity> {
        private final String query;

        Adapter(RoomDatabase database, String query) {
            super(database);
            this.query = query;
        }

        @Override
        public String createQuery() {
            return query;
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, FeedItemEntity value) {
            bindString(stmt, 1, value.getId());
            bindString(stmt, 2, value.getUserId());
            bindString(stmt, 3, value.getProjectId());
            bindString(stmt, 4, value.getUploadId());
            bindString(stmt, 5, value.getExportId());
            bindString(stmt, 6, value.getFinalCutId());
            bindString(stmt, 7, value.getLocale());
            bindString(stmt, 8, __dateConverter.format(value.getCreatedDate()));
            // The reported column holds the formatted published date, and loadItems sorts on that
            // column.
            bindString(stmt, 9, __dateConverter.format(value.getPublishedDate()));
            bindString(stmt, 10, value.getAuthorUserId());
            bindString(stmt, 11, value.getAuthorName());
            bindString(stmt, 12, value.getAuthorAvatarUrl());
            bindString(stmt, 13, value.getShotListTitle());
            // The int shot number is widened to long for binding and read back with getInt.
            stmt.bindLong(14, value.getShotNumber());
            bindString(stmt, 15, value.getCaption());
            bindString(stmt, 16, value.getMediaType());
            bindString(stmt, 17, value.getThumbnailUrl());
            bindString(stmt, 18, value.getPreviewUrl());
            bindString(stmt, 19, value.getBody());
            bindString(stmt, 20, value.getShareableUrl());
            bindString(stmt, 21, value.getStreamUrl());
            bindString(stmt, 22, value.getDuration());
            // Booleans are stored as 1 or 0 and read back in loadItems as "!= 0".
            stmt.bindLong(23, value.getStarred() ? 1 : 0);
            stmt.bindLong(24, value.getStarredCount());
            stmt.bindLong(25, value.getShareable() ? 1 : 0);
        }
    }

    /**
     * SupportSQLiteStatement.bindString rejects null, so a null field is bound as SQL NULL
     * instead.
     */
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insertAll(List<FeedItemEntity> items) {
        // The whole list is written in one transaction, so a failure partway keeps none of it.
        __db.beginTransaction();
        try {
            __insertionAdapterOfFeedItemEntity.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertOrReplace(FeedItemEntity item) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfFeedItemEntity_1.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void replaceForProject(List<FeedItemEntity> items, String projectId) {
        __db.beginTransaction();
        try {
            // The inherited steps run inside this transaction, so they commit together, or an
            // exception leaves the table as it was.
            super.replaceForProject(items, projectId);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByProject(String projectId) {
        execute(__preparedStmtOfDeleteByProject, projectId);
    }

    @Override
    public void deleteAll() {
        // Passing null makes execute bind nothing, which matches this statement having no
        // placeholder.
        execute(__preparedStmtOfDeleteAll, null);
    }

    @Override
    public void deleteById(String id) {
        execute(__preparedStmtOfDeleteById, id);
    }

    /**
     * Acquires the shared compiled statement and binds arg to placeholder 1 only when it is
     * non-null. It runs the statement in a transaction and always releases the statement in
     * finally, so the next call can reuse it.
     */
    private void execute(SharedSQLiteStatement statement, String arg) {
        final SupportSQLiteStatement _stmt = statement.acquire();
        __db.beginTransaction();
        try {
            if (arg != null) {
                _stmt.bindString(1, arg);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            statement.release(_stmt);
        }
    }

    @Override
    public Flowable<List<FeedItemEntity>> loadItems(String projectId, String filter) {
        // Two placeholders: project id, then type. Rows are ordered by reported, newest first, and
        // capped at 50.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM FeedItemEntity WHERE project = ? AND type = ? ORDER BY reported DESC LIMIT 50", 2);
        _statement.bindString(1, projectId);
        _statement.bindString(2, filter);
        // RxRoom runs call once on subscription and again each time the tracker reports a write to
        // FeedItemEntity.
        return RxRoom.createFlowable(__db, new String[]{"FeedItemEntity"}, new Callable<List<FeedItemEntity>>() {
            @Override
            public List<FeedItemEntity> call() throws Exception {
                final Cursor c = __db.query(_statement);
                try {
                    // Pre-sized to the row count so adding each row never resizes the list.
                    final List<FeedItemEntity> _result = new ArrayList<FeedItemEntity>(c.getCount());
                    while (c.moveToNext()) {
                        _result.add(new FeedItemEntity(
                                c.getString(c.getColumnIndexOrThrow("uuid")),
                                c.getString(c.getColumnIndexOrThrow("type")),
                                c.getString(c.getColumnIndexOrThrow("project")),
                                c.getString(c.getColumnIndexOrThrow("uploadId")),
                                c.getString(c.getColumnIndexOrThrow("exportId")),
                                c.getString(c.getColumnIndexOrThrow("finalCutId")),
                                c.getString(c.getColumnIndexOrThrow("locale")),
                                DateConverter.parse(c.getString(c.getColumnIndexOrThrow("createdDate"))),
                                DateConverter.parse(c.getString(c.getColumnIndexOrThrow("reported"))),
                                c.getString(c.getColumnIndexOrThrow("authorUserId")),
                                c.getString(c.getColumnIndexOrThrow("authorName")),
                                c.getString(c.getColumnIndexOrThrow("authorAvatarUrl")),
                                c.getString(c.getColumnIndexOrThrow("shotListTitle")),
                                c.getInt(c.getColumnIndexOrThrow("shotNumber")),
                                c.getString(c.getColumnIndexOrThrow("caption")),
                                c.getString(c.getColumnIndexOrThrow("mediaType")),
                                c.getString(c.getColumnIndexOrThrow("thumbnailUrl")),
                                c.getString(c.getColumnIndexOrThrow("previewUrl")),
                                c.getString(c.getColumnIndexOrThrow("body")),
                                c.getString(c.getColumnIndexOrThrow("shareableUrl")),
                                c.getString(c.getColumnIndexOrThrow("streamUrl")),
                                c.getString(c.getColumnIndexOrThrow("duration")),
                                c.getInt(c.getColumnIndexOrThrow("starred")) != 0,
                                c.getInt(c.getColumnIndexOrThrow("starredCount")),
                                c.getInt(c.getColumnIndexOrThrow("shareable")) != 0));
                    }
                    return _result;
                } finally {
                    c.close();
                }
            }

            // The same pooled query serves every rerun of call, so it is returned to the pool only
            // when this callable is garbage-collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
