/*
 * Stores upload metadata with Room. One 24-column list, COLUMNS, drives both the insert and the
 * update statement, and bindAll fills those 24 parameters in the same order for both. Deletes
 * reuse two pooled SharedSQLiteStatements, and every write runs in its own transaction.
 * findByUserId wraps a per-user query in RxRoom, so it emits a new list whenever upload_metadata
 * changes, and created_at passes through DateConverter in both directions.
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
import io.velsavio.capture.datastore.model.UploadMetadataEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * UploadMetadataDao over the upload_metadata table; app_version is the column migration 1 to 2
 * added.
 */
@SuppressWarnings("unchecked")
public final class UploadMetadataDaoImpl implements UploadMetadataDao {
    /**
     * Order is fixed: bindAll binds parameter n to the nth name here, and findByUserId passes
     * values to the constructor in this order. A new column therefore needs a matching bind call,
     * a 25th placeholder in the insert, and the update's id parameter moved from 25 to 26.
     */
    private static final String COLUMNS = "`id`,`status`,`created_at`,`project_id`,`shot_id`,`user_id`,`shot_number`,`shot_list_title`,`caption`,`media_type`,`local_path`,`upload_id`,`upload_url`,`upload_size`,`upload_mime_type`,`file_name`,`file_key`,`latitude`,`longitude`,`device`,`device_model`,`device_version`,`app_version`,`push_token`";

    final RoomDatabase __db;

    /**
     * Formats createdAt as text for writes; reads use the static DateConverter.parse instead of
     * this instance.
     */
    final DateConverter __dateConverter = new DateConverter();

    private final EntityInsertionAdapter __insertionAdapterOfUploadMetadataEntity;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfUploadMetadataEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public UploadMetadataDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUploadMetadataEntity = new EntityInsertionAdapter<UploadMetadataEntity>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes an entity that clashes on a unique key overwrite that
                // row rather than fail.
                return "INSERT OR REPLACE INTO `upload_metadata`(" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UploadMetadataEntity value) {
                bindAll(stmt, value);
            }
        };
        this.__updateAdapterOfUploadMetadataEntity = new EntityDeletionOrUpdateAdapter<UploadMetadataEntity>(__db) {
            @Override
            public String createQuery() {
                // The SET list is built from COLUMNS: each separator between names gets = ?
                // inserted before it, and = ? is appended after the last name. For example, id,
                // status becomes id = ?, status = ?. That gives 24 SET parameters, so the WHERE id
                // is parameter 25. OR ABORT makes a constraint violation throw and undo this
                // statement.
                return "UPDATE OR ABORT `upload_metadata` SET " + COLUMNS.replace("`,`", "` = ?,`") + " = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UploadMetadataEntity value) {
                bindAll(stmt, value);
                // The WHERE parameter holds the same id as SET parameter 1, so the row is matched
                // by its id and the id is written back unchanged.
                bindString(stmt, 25, value.getId());
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM upload_metadata WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM upload_metadata";
            }
        };
    }

    /**
     * Shared by insert and update, so both always write every column. Null strings become NULL
     * through bindString, while status, shot number, upload size and coordinates are primitives
     * bound directly.
     */
    private void bindAll(SupportSQLiteStatement stmt, UploadMetadataEntity value) {
        bindString(stmt, 1, value.getId());
        stmt.bindLong(2, value.getStatus());
        // createdAt is stored as the text that DateConverter.format produces, and findByUserId
        // turns it back with DateConverter.parse.
        bindString(stmt, 3, __dateConverter.format(value.getCreatedAt()));
        bindString(stmt, 4, value.getProjectId());
        bindString(stmt, 5, value.getShotId());
        bindString(stmt, 6, value.getUserId());
        stmt.bindLong(7, value.getShotNumber());
        bindString(stmt, 8, value.getShotListTitle());
        bindString(stmt, 9, value.getCaption());
        bindString(stmt, 10, value.getMediaType());
        bindString(stmt, 11, value.getLocalPath());
        bindString(stmt, 12, value.getUploadId());
        bindString(stmt, 13, value.getUploadUrl());
        stmt.bindLong(14, value.getUploadSize());
        bindString(stmt, 15, value.getUploadMimeType());
        bindString(stmt, 16, value.getFileName());
        bindString(stmt, 17, value.getFileKey());
        stmt.bindDouble(18, value.getLatitude());
        stmt.bindDouble(19, value.getLongitude());
        bindString(stmt, 20, value.getDevice());
        bindString(stmt, 21, value.getDeviceModel());
        bindString(stmt, 22, value.getDeviceVersion());
        bindString(stmt, 23, value.getAppVersion());
        bindString(stmt, 24, value.getPushToken());
    }

    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insert(UploadMetadataEntity metadata) {
        // endTransaction in finally commits only when setTransactionSuccessful was reached, so an
        // exception leaves the table unchanged.
        __db.beginTransaction();
        try {
            __insertionAdapterOfUploadMetadataEntity.insert(metadata);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(UploadMetadataEntity metadata) {
        __db.beginTransaction();
        try {
            // handle binds the entity and runs the update. An id with no matching row changes
            // nothing and raises no error.
            __updateAdapterOfUploadMetadataEntity.handle(metadata);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteById(String id) {
        // The compiled delete is pooled: acquire hands out the shared statement, and release in
        // finally returns it even if the delete throws. A null id binds NULL, and id = NULL
        // matches no row.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        __db.beginTransaction();
        try {
            bindString(_stmt, 1, id);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        // Clears every queued upload, whatever its user, with the same acquire, transaction and
        // release steps as deleteById.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public Flowable<List<UploadMetadataEntity>> findByUserId(String userId) {
        // The query has no ORDER BY, so it fixes no order for the uploads in each emitted list. A
        // null userId binds NULL and gives an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM upload_metadata WHERE user_id = ?", 1);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        // Re-runs on every change to upload_metadata, including other users' rows, and emits the
        // whole list again each time.
        return RxRoom.createFlowable(__db, new String[]{"upload_metadata"}, new Callable<List<UploadMetadataEntity>>() {
            @Override
            public List<UploadMetadataEntity> call() throws Exception {
                final Cursor c = __db.query(_statement);
                try {
                    final List<UploadMetadataEntity> _result = new ArrayList<UploadMetadataEntity>(c.getCount());
                    while (c.moveToNext()) {
                        // Column indexes are looked up by name for every row. The constructor
                        // arguments follow COLUMNS order, so they must stay aligned with bindAll.
                        _result.add(new UploadMetadataEntity(
                                c.getString(c.getColumnIndexOrThrow("id")),
                                c.getInt(c.getColumnIndexOrThrow("status")),
                                DateConverter.parse(c.getString(c.getColumnIndexOrThrow("created_at"))),
                                c.getString(c.getColumnIndexOrThrow("project_id")),
                                c.getString(c.getColumnIndexOrThrow("shot_id")),
                                c.getString(c.getColumnIndexOrThrow("user_id")),
                                c.getInt(c.getColumnIndexOrThrow("shot_number")),
                                c.getString(c.getColumnIndexOrThrow("shot_list_title")),
                                c.getString(c.getColumnIndexOrThrow("caption")),
                                c.getString(c.getColumnIndexOrThrow("media_type")),
                                c.getString(c.getColumnIndexOrThrow("local_path")),
                                c.getString(c.getColumnIndexOrThrow("upload_id")),
                                c.getString(c.getColumnIndexOrThrow("upload_url")),
                                c.getLong(c.getColumnIndexOrThrow("upload_size")),
                                c.getString(c.getColumnIndexOrThrow("upload_mime_type")),
                                c.getString(c.getColumnIndexOrThrow("file_name")),
                                c.getString(c.getColumnIndexOrThrow("file_key")),
                                c.getDouble(c.getColumnIndexOrThrow("latitude")),
                                c.getDouble(c.getColumnIndexOrThrow("longitude")),
                                c.getString(c.getColumnIndexOrThrow("device")),
                                c.getString(c.getColumnIndexOrThrow("device_model")),
                                c.getString(c.getColumnIndexOrThrow("device_version")),
                                c.getString(c.getColumnIndexOrThrow("app_version")),
                                c.getString(c.getColumnIndexOrThrow("push_token"))));
                    }
                    return _result;
                } finally {
                    c.close();
                }
            }

            @Override
            protected void finalize() {
                // Every re-run reuses the bound statement, which goes back to Room's pool only
                // when the callable is finalized.
                _statement.release();
            }
        });
    }
}
