/*
 * Implements UserUploadDao on a Room database by mapping UserUploadItemEntity objects to and from
 * rows of the user_uploads table. The constructor builds the write statements once. insertAll,
 * update and deleteAll run them inside a database transaction, so a failure part way rolls back
 * the whole call. Each finder binds its arguments into a pooled query and hands a Callable to
 * RxRoom, which runs it at subscription and again when user_uploads is invalidated, so writes made
 * through this class make open streams emit fresh results. Writes fill placeholders in the order
 * of the SQL column lists, while reads look columns up by name and pass them to the entity
 * constructor in its parameter order.
 */
package io.velsavio.capture.datastore.analytics;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Flowable;
import io.velsavio.capture.datastore.DateConverter;
import io.velsavio.capture.datastore.model.UserUploadItemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * The adapter fields below are declared with raw types, so calling them with typed lists and
 * entities would raise unchecked warnings; the annotation silences those for the whole class.
 */
@SuppressWarnings("unchecked")
public final class UserUploadDaoImpl implements UserUploadDao {
    /**
     * Shared by every operation: write methods open and close transactions on it, and the finders'
     * Callables capture it to run their queries each time RxRoom re-executes them.
     */
    final RoomDatabase __db;

    /**
     * One converter instance turns an entity's DateTime into text when binding created_at; reading
     * goes the other way through the static DateConverter.parse, so both must agree on the stored
     * text form.
     */
    final DateConverter __dateConverter = new DateConverter();

    /**
     * Holds the INSERT OR REPLACE statement and its binding logic; insertAll hands it the whole
     * list and it binds and executes once per entity.
     */
    private final EntityInsertionAdapter __insertionAdapterOfUserUploadItemEntity;

    /**
     * Holds the UPDATE statement that rewrites all twenty columns of the row matching an entity's
     * four WHERE-clause columns.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserUploadItemEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByUserAndProject;

    /**
     * Pooled statement that empties user_uploads; deleteAll acquires it and must release it
     * afterwards so the compiled statement can be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Builds each statement object once against the given database, so later calls reuse them
     * instead of rebuilding SQL text. No rows are read or written here.
     */
    public UserUploadDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE means a row that collides with a stored one on a unique or primary key
        // is replaced whole instead of raising a constraint error, so re-inserting an item with
        // the same key values overwrites all its columns.
        this.__insertionAdapterOfUserUploadItemEntity = new EntityInsertionAdapter<UserUploadItemEntity>(__db) {
            @Override
            public String createQuery() {
                // The column list fixes placeholder positions: user_id is 1, created_at is 7,
                // visible is 14 and editable_url is 20, and bind below must fill exactly these
                // positions with matching values.
                return "INSERT OR REPLACE INTO `user_uploads`(`user_id`,`project_id`,`shot_id`,`shotNumber`,`upload_id`,`media_type`,`created_at`,`status`,`title`,`shotlist_title`,`caption`,`latitude`,`longitude`,`visible`,`thumbnail_url`,`preview_url`,`shareable_url`,`stream_url`,`video_url`,`editable_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the twenty placeholders from one entity. Nullable strings are routed to
            // bindNull so a missing value is stored as SQL NULL; the primitive fields (shot
            // number, coordinates, visibility) always bind a value.
            @Override
            public void bind(SupportSQLiteStatement stmt, UserUploadItemEntity value) {
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                if (value.getProjectId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getProjectId());
                }
                if (value.getShotId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getShotId());
                }
                // The int shot number is widened to long for binding; the readers take it back
                // with getInt, which is lossless because it started as an int.
                stmt.bindLong(4, value.getShotNumber());
                if (value.getUploadId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUploadId());
                }
                if (value.getMediaType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMediaType());
                }
                // The date is converted to text first; whatever string the converter yields is
                // stored in created_at, and a null result is stored as NULL rather than as text.
                final String _tmp;
                _tmp = __dateConverter.format(value.getUploadDate());
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp);
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getStatus());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTitle());
                }
                if (value.getShotListTitle() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getShotListTitle());
                }
                if (value.getCaption() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCaption());
                }
                // Coordinates are bound as doubles but the readers take them back with getFloat,
                // so only float precision survives a round trip through the table.
                stmt.bindDouble(12, value.getLatitude());
                stmt.bindDouble(13, value.getLongitude());
                final int _tmp_1;
                // SQLite has no boolean type, so visibility is stored as 1 for true and 0 for
                // false; the readers map any nonzero value back to true.
                _tmp_1 = value.getVisibleInFeed() ? 1 : 0;
                stmt.bindLong(14, _tmp_1);
                if (value.getThumbnailUrl() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getThumbnailUrl());
                }
                if (value.getPreviewUrl() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getPreviewUrl());
                }
                if (value.getShareableUrl() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getShareableUrl());
                }
                if (value.getStreamUrl() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getStreamUrl());
                }
                if (value.getVideoUrl() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getVideoUrl());
                }
                if (value.getEditableUrl() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getEditableUrl());
                }
            }
        };
        // UPDATE OR FAIL makes a constraint violation throw instead of silently resolving it; in
        // update() that exception escapes before the transaction is marked successful, so nothing
        // is committed.
        this.__updateAdapterOfUserUploadItemEntity = new EntityDeletionOrUpdateAdapter<UserUploadItemEntity>(__db) {
            @Override
            public String createQuery() {
                // Twenty SET placeholders followed by four WHERE placeholders gives 24 bind
                // positions. The key columns appear in both parts, so an update can also rewrite
                // the key to new values while finding the row by its current ones.
                return "UPDATE OR FAIL `user_uploads` SET `user_id` = ?,`project_id` = ?,`shot_id` = ?,`shotNumber` = ?,`upload_id` = ?,`media_type` = ?,`created_at` = ?,`status` = ?,`title` = ?,`shotlist_title` = ?,`caption` = ?,`latitude` = ?,`longitude` = ?,`visible` = ?,`thumbnail_url` = ?,`preview_url` = ?,`shareable_url` = ?,`stream_url` = ?,`video_url` = ?,`editable_url` = ? WHERE `user_id` = ? AND `project_id` = ? AND `shot_id` = ? AND `upload_id` = ?";
            }

            // Positions 1 to 20 are bound exactly as in the insert adapter, including the same
            // date conversion and 1/0 visibility encoding, so an updated row looks the same as a
            // freshly inserted one.
            @Override
            public void bind(SupportSQLiteStatement stmt, UserUploadItemEntity value) {
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                if (value.getProjectId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getProjectId());
                }
                if (value.getShotId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getShotId());
                }
                stmt.bindLong(4, value.getShotNumber());
                if (value.getUploadId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUploadId());
                }
                if (value.getMediaType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMediaType());
                }
                final String _tmp;
                // Uses the same converter instance as the insert path, so a date written by update
                // is stored in the same text form and parses back the same way.
                _tmp = __dateConverter.format(value.getUploadDate());
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp);
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getStatus());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTitle());
                }
                if (value.getShotListTitle() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getShotListTitle());
                }
                if (value.getCaption() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCaption());
                }
                stmt.bindDouble(12, value.getLatitude());
                stmt.bindDouble(13, value.getLongitude());
                final int _tmp_1;
                _tmp_1 = value.getVisibleInFeed() ? 1 : 0;
                stmt.bindLong(14, _tmp_1);
                if (value.getThumbnailUrl() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getThumbnailUrl());
                }
                if (value.getPreviewUrl() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getPreviewUrl());
                }
                if (value.getShareableUrl() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getShareableUrl());
                }
                if (value.getStreamUrl() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getStreamUrl());
                }
                if (value.getVideoUrl() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getVideoUrl());
                }
                if (value.getEditableUrl() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getEditableUrl());
                }
                // Positions 21-24 bind the key columns of the WHERE clause.
                if (value.getUserId() == null) {
                    // A null key binds NULL, and in SQL a comparison with NULL is never true, so
                    // an entity with any null key field matches no row and the update changes
                    // nothing.
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getUserId());
                }
                if (value.getProjectId() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getProjectId());
                }
                if (value.getShotId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getShotId());
                }
                if (value.getUploadId() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getUploadId());
                }
            }
        };
        this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM user_uploads WHERE user_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByUserAndProject = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM user_uploads WHERE user_id = ? AND project_id = ?";
                return _query;
            }
        };
        // Has no WHERE clause, so executing it removes every row in user_uploads regardless of
        // user or project.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM user_uploads";
                return _query;
            }
        };
    }

    /**
     * Writes the whole list inside one transaction: if any entity fails to insert, the exception
     * skips setTransactionSuccessful and no item from the list is stored. An empty list still
     * opens and commits a transaction that changes nothing.
     */
    @Override
    public void insertAll(List<UserUploadItemEntity> uploads) {
        __db.beginTransaction();
        try {
            // Binds and executes the INSERT once per list element in list order; with duplicate
            // keys in the list, the later element replaces the earlier one because of OR REPLACE.
            __insertionAdapterOfUserUploadItemEntity.insert(uploads);
            __db.setTransactionSuccessful();
        } finally {
            // Runs whether or not the insert threw: it commits when setTransactionSuccessful was
            // reached and rolls back otherwise, which keeps the table unchanged after a failed
            // batch.
            __db.endTransaction();
        }
    }

    /**
     * Rewrites one stored row inside a transaction; a constraint failure from UPDATE OR FAIL
     * propagates to the caller after the rollback in the finally block.
     */
    @Override
    public void update(UserUploadItemEntity upload) {
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed, which is discarded here, so a caller
            // cannot tell whether any row matched; zero matches is not treated as an error.
            __updateAdapterOfUserUploadItemEntity.handle(upload);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The shared statement is acquired before the transaction and released only in the finally
        // block after endTransaction, so it is returned to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // The count of deleted rows is returned by executeUpdateDelete but ignored; deleting
            // from an already empty table succeeds and commits normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Streams the upload whose upload_id equals the argument. The query is prepared and bound once
     * here; the Callable below runs it again each time RxRoom sees user_uploads change.
     */
    @Override
    public Flowable<UserUploadItemEntity> findByUploadId(String uploadId) {
        final String _sql = "SELECT * FROM user_uploads WHERE upload_id = ?";
        // Takes a pooled query object sized for one argument; it stays bound to this uploadId for
        // the life of the returned Flowable and goes back to the pool only through finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding NULL for a null id makes the comparison upload_id = NULL, which is never true in
        // SQL, so the query finds no row.
        if (uploadId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uploadId);
        }
        // The table-name array tells RxRoom which table to watch; any committed write to
        // user_uploads, including those made by insertAll, update and deleteAll here, causes this
        // Callable to run again.
        return RxRoom.createFlowable(__db, new String[]{"user_uploads"}, new Callable<UserUploadItemEntity>() {
            @Override
            public UserUploadItemEntity call() throws Exception {
                // Each run opens a fresh cursor on the same bound statement, so every emission
                // reflects the table as it is at that moment.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are resolved by name once per run, before any row is read;
                    // getColumnIndexOrThrow fails the run if a named column is not in the result.
                    final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
                    final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
                    final int _cursorIndexOfShotId = _cursor.getColumnIndexOrThrow("shot_id");
                    final int _cursorIndexOfShotNumber = _cursor.getColumnIndexOrThrow("shotNumber");
                    final int _cursorIndexOfUploadId = _cursor.getColumnIndexOrThrow("upload_id");
                    final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("media_type");
                    final int _cursorIndexOfUploadDate = _cursor.getColumnIndexOrThrow("created_at");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfShotListTitle = _cursor.getColumnIndexOrThrow("shotlist_title");
                    final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
                    final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
                    final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
                    final int _cursorIndexOfVisibleInFeed = _cursor.getColumnIndexOrThrow("visible");
                    final int _cursorIndexOfThumbnailUrl = _cursor.getColumnIndexOrThrow("thumbnail_url");
                    final int _cursorIndexOfPreviewUrl = _cursor.getColumnIndexOrThrow("preview_url");
                    final int _cursorIndexOfShareableUrl = _cursor.getColumnIndexOrThrow("shareable_url");
                    final int _cursorIndexOfStreamUrl = _cursor.getColumnIndexOrThrow("stream_url");
                    final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
                    final int _cursorIndexOfEditableUrl = _cursor.getColumnIndexOrThrow("editable_url");
                    final UserUploadItemEntity _result;
                    // Only the first row is mapped. The key spans four columns, so several rows
                    // may share one upload_id; without an ORDER BY, which of them comes first is
                    // not defined.
                    if (_cursor.moveToFirst()) {
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        final String _tmpProjectId;
                        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
                        final String _tmpShotId;
                        _tmpShotId = _cursor.getString(_cursorIndexOfShotId);
                        final int _tmpShotNumber;
                        _tmpShotNumber = _cursor.getInt(_cursorIndexOfShotNumber);
                        final String _tmpUploadId;
                        _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                        final String _tmpMediaType;
                        _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
                        final DateTime _tmpUploadDate;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfUploadDate);
                        // created_at text is turned back into a DateTime by the static parser, the
                        // inverse of the converter used when binding.
                        _tmpUploadDate = DateConverter.parse(_tmp);
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpShotListTitle;
                        _tmpShotListTitle = _cursor.getString(_cursorIndexOfShotListTitle);
                        final String _tmpCaption;
                        _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
                        final float _tmpLatitude;
                        // Read as float, so coordinates carry only float precision even though
                        // they were written with bindDouble.
                        _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
                        final float _tmpLongitude;
                        _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
                        final boolean _tmpVisibleInFeed;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfVisibleInFeed);
                        // Any nonzero stored value counts as visible: 1 gives true and 0 gives
                        // false.
                        _tmpVisibleInFeed = _tmp_1 != 0;
                        final String _tmpThumbnailUrl;
                        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                        final String _tmpPreviewUrl;
                        _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
                        final String _tmpShareableUrl;
                        _tmpShareableUrl = _cursor.getString(_cursorIndexOfShareableUrl);
                        final String _tmpStreamUrl;
                        _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
                        final String _tmpVideoUrl;
                        _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                        final String _tmpEditableUrl;
                        _tmpEditableUrl = _cursor.getString(_cursorIndexOfEditableUrl);
                        // Arguments follow the entity constructor's parameter order, not the
                        // column order; reordering constructor parameters requires changing this
                        // call to match.
                        _result = new UserUploadItemEntity(_tmpUserId,_tmpProjectId,_tmpShotId,_tmpShotNumber,_tmpUploadId,_tmpMediaType,_tmpUploadDate,_tmpStatus,_tmpTitle,_tmpShotListTitle,_tmpCaption,_tmpLatitude,_tmpLongitude,_tmpVisibleInFeed,_tmpThumbnailUrl,_tmpPreviewUrl,_tmpShareableUrl,_tmpStreamUrl,_tmpVideoUrl,_tmpEditableUrl);
                    } else {
                        // When no row matches, including when uploadId was null, the Callable
                        // returns null instead of an entity.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even if a column lookup or a conversion
                    // throws part way through mapping.
                    _cursor.close();
                }
            }

            // Returns the pooled query only when the Callable is garbage-collected, since the
            // Flowable may run it many times and needs the bound arguments until then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Streams every upload belonging to one user, re-emitting the full list whenever user_uploads
     * changes; the mapping per row is the same as in findByUploadId.
     */
    @Override
    public Flowable<List<UserUploadItemEntity>> findByUserId(String userId) {
        final String _sql = "SELECT * FROM user_uploads WHERE user_id = ?";
        // One argument slot; the bound userId is reused on every re-run of the Callable below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null userId binds NULL, and user_id = NULL never matches, so the stream emits empty
        // lists.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // Watches user_uploads, so each committed insert, update or delete there triggers a new
        // query and a new list.
        return RxRoom.createFlowable(__db, new String[]{"user_uploads"}, new Callable<List<UserUploadItemEntity>>() {
            @Override
            public List<UserUploadItemEntity> call() throws Exception {
                // Each run opens a new cursor, so the emitted list is a fresh snapshot and not a
                // view that changes later.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
                    final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
                    final int _cursorIndexOfShotId = _cursor.getColumnIndexOrThrow("shot_id");
                    final int _cursorIndexOfShotNumber = _cursor.getColumnIndexOrThrow("shotNumber");
                    final int _cursorIndexOfUploadId = _cursor.getColumnIndexOrThrow("upload_id");
                    final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("media_type");
                    final int _cursorIndexOfUploadDate = _cursor.getColumnIndexOrThrow("created_at");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfShotListTitle = _cursor.getColumnIndexOrThrow("shotlist_title");
                    final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
                    final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
                    final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
                    final int _cursorIndexOfVisibleInFeed = _cursor.getColumnIndexOrThrow("visible");
                    final int _cursorIndexOfThumbnailUrl = _cursor.getColumnIndexOrThrow("thumbnail_url");
                    final int _cursorIndexOfPreviewUrl = _cursor.getColumnIndexOrThrow("preview_url");
                    final int _cursorIndexOfShareableUrl = _cursor.getColumnIndexOrThrow("shareable_url");
                    final int _cursorIndexOfStreamUrl = _cursor.getColumnIndexOrThrow("stream_url");
                    final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
                    final int _cursorIndexOfEditableUrl = _cursor.getColumnIndexOrThrow("editable_url");
                    // The list is presized to the row count; when nothing matches it stays empty,
                    // so this Callable returns an empty list rather than null.
                    final List<UserUploadItemEntity> _result = new ArrayList<UserUploadItemEntity>(_cursor.getCount());
                    // A new cursor sits before the first row, so moveToNext both advances and
                    // stops the loop after the last row; rows arrive in no guaranteed order since
                    // the query has no ORDER BY.
                    while(_cursor.moveToNext()) {
                        final UserUploadItemEntity _item;
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        final String _tmpProjectId;
                        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
                        final String _tmpShotId;
                        _tmpShotId = _cursor.getString(_cursorIndexOfShotId);
                        final int _tmpShotNumber;
                        _tmpShotNumber = _cursor.getInt(_cursorIndexOfShotNumber);
                        final String _tmpUploadId;
                        _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                        final String _tmpMediaType;
                        _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
                        final DateTime _tmpUploadDate;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfUploadDate);
                        // Each row's created_at text is parsed back into a DateTime with the same
                        // static parser as the single-item finder.
                        _tmpUploadDate = DateConverter.parse(_tmp);
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpShotListTitle;
                        _tmpShotListTitle = _cursor.getString(_cursorIndexOfShotListTitle);
                        final String _tmpCaption;
                        _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
                        final float _tmpLatitude;
                        _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
                        final float _tmpLongitude;
                        _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
                        final boolean _tmpVisibleInFeed;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfVisibleInFeed);
                        // Stored 1 becomes true and 0 becomes false, mirroring the 1/0 encoding
                        // used when binding.
                        _tmpVisibleInFeed = _tmp_1 != 0;
                        final String _tmpThumbnailUrl;
                        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                        final String _tmpPreviewUrl;
                        _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
                        final String _tmpShareableUrl;
                        _tmpShareableUrl = _cursor.getString(_cursorIndexOfShareableUrl);
                        final String _tmpStreamUrl;
                        _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
                        final String _tmpVideoUrl;
                        _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                        final String _tmpEditableUrl;
                        _tmpEditableUrl = _cursor.getString(_cursorIndexOfEditableUrl);
                        // Built with the same constructor argument order as in findByUploadId;
                        // both must change together if the entity's constructor does.
                        _item = new UserUploadItemEntity(_tmpUserId,_tmpProjectId,_tmpShotId,_tmpShotNumber,_tmpUploadId,_tmpMediaType,_tmpUploadDate,_tmpStatus,_tmpTitle,_tmpShotListTitle,_tmpCaption,_tmpLatitude,_tmpLongitude,_tmpVisibleInFeed,_tmpThumbnailUrl,_tmpPreviewUrl,_tmpShareableUrl,_tmpStreamUrl,_tmpVideoUrl,_tmpEditableUrl);
                        _result.add(_item);
                    }
                    // Rows are added in cursor order, so the list length equals the number of
                    // matching rows.
                    return _result;
                } finally {
                    // The cursor is released each run even if mapping a row throws, and the
                    // exception then reaches the Flowable's subscriber.
                    _cursor.close();
                }
            }

            // Returns the pooled query object once the Callable is no longer referenced, keeping
            // its bound userId valid for every re-run until then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Streams uploads matching both a user and a project; both conditions must hold, so a row with
     * the right user but another project is left out.
     */
    @Override
    public Flowable<List<UserUploadItemEntity>> findByUserAndProject(String userId,
                                                                     String projectId) {
        final String _sql = "SELECT * FROM user_uploads WHERE user_id = ? AND project_id = ?";
        // Two argument slots: position 1 for user_id and position 2 for project_id, matching the
        // order of the placeholders in the SQL text.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // Moves to the second placeholder; binding projectId to position 1 instead would compare
        // it against user_id.
        _argIndex = 2;
        // A null in either argument compares against NULL, which never matches, so the stream
        // emits empty lists.
        if (projectId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, projectId);
        }
        // Like the other finders, re-runs whenever user_uploads changes, even when the changed
        // rows belong to another user or project, so identical lists may be emitted again.
        return RxRoom.createFlowable(__db, new String[]{"user_uploads"}, new Callable<List<UserUploadItemEntity>>() {
            @Override
            public List<UserUploadItemEntity> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
                    final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
                    final int _cursorIndexOfShotId = _cursor.getColumnIndexOrThrow("shot_id");
                    final int _cursorIndexOfShotNumber = _cursor.getColumnIndexOrThrow("shotNumber");
                    final int _cursorIndexOfUploadId = _cursor.getColumnIndexOrThrow("upload_id");
                    final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("media_type");
                    final int _cursorIndexOfUploadDate = _cursor.getColumnIndexOrThrow("created_at");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfShotListTitle = _cursor.getColumnIndexOrThrow("shotlist_title");
                    final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
                    final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
                    final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
                    final int _cursorIndexOfVisibleInFeed = _cursor.getColumnIndexOrThrow("visible");
                    final int _cursorIndexOfThumbnailUrl = _cursor.getColumnIndexOrThrow("thumbnail_url");
                    final int _cursorIndexOfPreviewUrl = _cursor.getColumnIndexOrThrow("preview_url");
                    final int _cursorIndexOfShareableUrl = _cursor.getColumnIndexOrThrow("shareable_url");
                    final int _cursorIndexOfStreamUrl = _cursor.getColumnIndexOrThrow("stream_url");
                    final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
                    final int _cursorIndexOfEditableUrl = _cursor.getColumnIndexOrThrow("editable_url");
                    // Presized to the row count; with no match the result is an empty list, never
                    // null.
                    final List<UserUploadItemEntity> _result = new ArrayList<UserUploadItemEntity>(_cursor.getCount());
                    // Walks every matching row from the position before the first, mapping each
                    // into an entity.
                    while(_cursor.moveToNext()) {
                        final UserUploadItemEntity _item;
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        final String _tmpProjectId;
                        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
                        final String _tmpShotId;
                        _tmpShotId = _cursor.getString(_cursorIndexOfShotId);
                        final int _tmpShotNumber;
                        _tmpShotNumber = _cursor.getInt(_cursorIndexOfShotNumber);
                        final String _tmpUploadId;
                        _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                        final String _tmpMediaType;
                        _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
                        final DateTime _tmpUploadDate;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfUploadDate);
                        // Converts the stored created_at text back to a DateTime using the shared
                        // static parser.
                        _tmpUploadDate = DateConverter.parse(_tmp);
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpShotListTitle;
                        _tmpShotListTitle = _cursor.getString(_cursorIndexOfShotListTitle);
                        final String _tmpCaption;
                        _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
                        final float _tmpLatitude;
                        _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
                        final float _tmpLongitude;
                        _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
                        final boolean _tmpVisibleInFeed;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfVisibleInFeed);
                        // Nonzero stored visibility maps to true, so 1 reads back as visible and 0
                        // as hidden.
                        _tmpVisibleInFeed = _tmp_1 != 0;
                        final String _tmpThumbnailUrl;
                        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                        final String _tmpPreviewUrl;
                        _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
                        final String _tmpShareableUrl;
                        _tmpShareableUrl = _cursor.getString(_cursorIndexOfShareableUrl);
                        final String _tmpStreamUrl;
                        _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
                        final String _tmpVideoUrl;
                        _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                        final String _tmpEditableUrl;
                        _tmpEditableUrl = _cursor.getString(_cursorIndexOfEditableUrl);
                        // Same constructor argument order as the other two finders; all three
                        // copies must be kept in step.
                        _item = new UserUploadItemEntity(_tmpUserId,_tmpProjectId,_tmpShotId,_tmpShotNumber,_tmpUploadId,_tmpMediaType,_tmpUploadDate,_tmpStatus,_tmpTitle,_tmpShotListTitle,_tmpCaption,_tmpLatitude,_tmpLongitude,_tmpVisibleInFeed,_tmpThumbnailUrl,_tmpPreviewUrl,_tmpShareableUrl,_tmpStreamUrl,_tmpVideoUrl,_tmpEditableUrl);
                        _result.add(_item);
                    }
                    // Holds one entity per matching row in cursor order, which is unspecified
                    // because the query has no ORDER BY.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the two-argument pooled query when the Callable is collected, after the
            // Flowable can no longer re-run it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
