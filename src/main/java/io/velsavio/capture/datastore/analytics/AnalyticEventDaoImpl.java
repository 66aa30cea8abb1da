/*
 * Stores, removes and reads rows of the analytic_events table in a Room database. The constructor
 * builds one insertion adapter and one deletion adapter bound to that database. insert and delete
 * each run their adapter inside a transaction, so a write either commits as a whole or not at all.
 * getAnalyticEvents returns a Single that runs its SELECT only when subscribed and turns every
 * cursor row into an AnalyticEventEntity.
 */
package io.velsavio.capture.datastore.analytics;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.database.Cursor;

import io.reactivex.Single;
import io.velsavio.capture.datastore.model.AnalyticEventEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AnalyticEventDaoImpl implements AnalyticEventDao {
    /**
     * Both adapters are bound to this same instance, and every method here works through it.
     */
    final android.arch.persistence.room.RoomDatabase database;
    private final android.arch.persistence.room.EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    public AnalyticEventDaoImpl(android.arch.persistence.room.RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new android.arch.persistence.room.EntityInsertionAdapter(database) {
            public String createQuery() {
                // OR REPLACE overwrites a conflicting row instead of failing. nullif turns an id
                // of 0 into NULL, so an entity with id 0 is not stored under key 0, while an
                // entity with id 42 is written as 42.
                return "INSERT OR REPLACE INTO `analytic_events`(`id`,`event_name`,`properties`,`time_stamp`,`debug`,`project_context`,`uuid`,`bundle_id`,`app_version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            // Bind positions 1 to 9 follow the column list in createQuery, so adding or moving a
            // column means changing both together.
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Object entity) {
                AnalyticEventEntity value = (AnalyticEventEntity) entity;
                stmt.bindLong(1, value.getId());
                // Each nullable text field is written as SQL NULL when absent, so bindString is
                // never handed a null.
                if (value.getEventName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getEventName());
                }

                if (value.getProperties() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getProperties());
                }

                if (value.getTimeStamp() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTimeStamp());
                }

                // The boolean is stored as 1 or 0; the read in getAnalyticEvents treats any
                // nonzero value as true.
                stmt.bindLong(5, (long) (value.getDebug() ? 1 : 0));
                if (value.getProject() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getProject());
                }

                if (value.getUuid() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getUuid());
                }

                if (value.getBundleId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getBundleId());
                }

                if (value.getAppVersion() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAppVersion());
                }

            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            public String createQuery() {
                // Matches on id alone, so only getId() of each entity passed in matters and its
                // other fields are ignored.
                return "DELETE FROM `analytic_events` WHERE `id` = ?";
            }

            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, Object entity) {
                stmt.bindLong(1, ((AnalyticEventEntity) entity).getId());
            }
        };
    }

    public void insert(AnalyticEventEntity analyticEventEntity) {
        // setTransactionSuccessful() is reached only after the write returns normally. endTransaction() sits in finally so it runs
        // even when the adapter throws.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(analyticEventEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * An empty list runs no DELETE statement, but the transaction still opens and commits.
     */
    public void delete(List<AnalyticEventEntity> analyticEvents) {
        this.database.beginTransaction();
        try {
            // The whole list goes through in one beginTransaction()/endTransaction() span rather than one span per event.
            this.deletionAdapter.handleMultiple(analyticEvents);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    public Single<List<AnalyticEventEntity>> getAnalyticEvents() {
        // The statement is acquired once, when getAnalyticEvents is called, not once per
        // subscription; the 0 means the query has no bind arguments.
        android.arch.persistence.room.RoomSQLiteQuery __statement = android.arch.persistence.room.RoomSQLiteQuery.acquire("SELECT * FROM analytic_events", 0);
        return Single.fromCallable(new Callable<List<AnalyticEventEntity>>() {
            public List<AnalyticEventEntity> call() throws Exception {
                // The query runs inside call(), so each subscription reads the table afresh on
                // whatever thread subscribes.
                Cursor _cursor = AnalyticEventDaoImpl.this.database.query(__statement);

                List<AnalyticEventEntity> _result;
                try {
                    // Column positions are looked up by name once, before the loop; a missing
                    // column throws here and the Single fails with that exception.
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
                    int _cursorIndexOfProperties = _cursor.getColumnIndexOrThrow("properties");
                    int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("time_stamp");
                    int _cursorIndexOfDebug = _cursor.getColumnIndexOrThrow("debug");
                    int _cursorIndexOfProject = _cursor.getColumnIndexOrThrow("project_context");
                    int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
                    int _cursorIndexOfBundleId = _cursor.getColumnIndexOrThrow("bundle_id");
                    int _cursorIndexOfAppVersion = _cursor.getColumnIndexOrThrow("app_version");
                    // The list is sized to the row count, so an empty table yields an empty list
                    // rather than an error.
                    _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        long _item_id = _cursor.getLong(_cursorIndexOfId);
                        String _item_eventName = _cursor.getString(_cursorIndexOfEventName);
                        String _item_properties = _cursor.getString(_cursorIndexOfProperties);
                        String _item_timeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
                        boolean _item_debug = _cursor.getInt(_cursorIndexOfDebug) != 0;
                        String _item_project = _cursor.getString(_cursorIndexOfProject);
                        String _item_uuid = _cursor.getString(_cursorIndexOfUuid);
                        String _item_bundleId = _cursor.getString(_cursorIndexOfBundleId);
                        String _item_appVersion = _cursor.getString(_cursorIndexOfAppVersion);

                        AnalyticEventEntity _item = new AnalyticEventEntity(_item_id, _item_eventName, _item_properties, _item_timeStamp, _item_debug, _item_project, _item_uuid, _item_bundleId, _item_appVersion);
                        _result.add(_item);
                    }
                } finally {
                    // The cursor is closed even if a column lookup or a read throws. The statement
                    // stays held, as each subscription runs it again; it goes back to the pool in
                    // finalize below.
                    _cursor.close();
                }
                return _result;
            }

            // Release is tied to garbage collection of this Callable, not to a subscription
            // ending, so the statement stays out of the pool until the Callable is collected.
            @Override
            protected void finalize() {
                __statement.release();
            }
        });
    }
}
