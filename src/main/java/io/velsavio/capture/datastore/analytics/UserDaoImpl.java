/*
 * Keeps users and their project registrations in Room's RoomDatabase. Two insertion adapters turn
 * entities into INSERT OR REPLACE statements, and reads walk Cursors into a UserBundle. Every
 * operation with more than one statement runs inside one transaction, opened with beginTransaction
 * and closed in finally by endTransaction, so a throw leaves nothing half written. Dates go
 * through the DateConverter instance on write and its static parse on read, and nullable strings
 * go through bindString. findById puts its work inside a Single, so no query runs until something
 * subscribes.
 */
package io.velsavio.capture.datastore.analytics;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import io.reactivex.Single;
import io.velsavio.capture.datastore.DateConverter;
import io.velsavio.capture.datastore.model.UserEntity;
import io.velsavio.capture.datastore.model.UserProjectEntity;
import io.velsavio.capture.datastore.relation.UserBundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * UserDao over the UserEntity and UserProjectEntity tables. Dates are stored as the converter's
 * ISO text.
 */
@SuppressWarnings("unchecked")
public final class UserDaoImpl implements UserDao {
    /**
     * Shared by every method; all statements and transactions go through this one database.
     */
    final RoomDatabase __db;

    /**
     * Used by both insertion adapters to turn dates into stored text; reads use the static
     * DateConverter.parse instead.
     */
    final DateConverter __dateConverter = new DateConverter();

    /**
     * Writes one UserEntity row; because of OR REPLACE, a row that clashes with an existing one on
     * a unique key replaces it instead of failing.
     */
    private final EntityInsertionAdapter __insertionAdapterOfUserEntity;

    /**
     * Writes UserProjectEntity rows; used only by insert, after the user's old registrations are
     * deleted.
     */
    private final EntityInsertionAdapter __insertionAdapterOfUserProjectEntity;

    public UserDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `UserEntity`(`uuid`,`email`,`name`,`avatarUrl`,`twitterHandle`,`instagramHandle`,`creationDate`,`accessToken`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserEntity value) {
                // Placeholders are bound 1 to 8 in the column order of createQuery; reordering
                // only one side puts values in the wrong columns.
                bindString(stmt, 1, value.getId());
                bindString(stmt, 2, value.getEmail());
                bindString(stmt, 3, value.getName());
                bindString(stmt, 4, value.getAvatarUrl());
                bindString(stmt, 5, value.getTwitterHandle());
                bindString(stmt, 6, value.getInstagramHandle());
                // The date is written as the converter's text, and bindString stores NULL if that
                // text is null.
                bindString(stmt, 7, __dateConverter.format(value.getCreationDate()));
                bindString(stmt, 8, value.getAccessToken());
            }
        };
        this.__insertionAdapterOfUserProjectEntity = new EntityInsertionAdapter<UserProjectEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `UserProjectEntity`(`userId`,`projectId`,`registrationDate`,`photosContributed`,`videosContributed`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserProjectEntity value) {
                // Positions follow createQuery: userId, projectId, registrationDate, then the
                // photo and video counts.
                bindString(stmt, 1, value.getUserId());
                bindString(stmt, 2, value.getProjectId());
                bindString(stmt, 3, __dateConverter.format(value.getRegistrationDate()));
                // The counts are bound as integers with no null path, unlike the string columns.
                stmt.bindLong(4, value.getPhotosContributed());
                stmt.bindLong(5, value.getVideosContributed());
            }
        };
    }

    /**
     * Routes null to bindNull so that nullable entity fields are stored as SQL NULL and never
     * passed to bindString.
     */
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * The user's earlier registrations are removed first, so projects left on the server are
     * left here too.
     */
    @Override
    public void insert(UserEntity user, List<UserProjectEntity> userProjects) {
        // The user write, the deletion of old registrations and the new inserts commit together or
        // not at all.
        __db.beginTransaction();
        try {
            __insertionAdapterOfUserEntity.insert(user);
            // A null list leaves the stored registrations untouched; an empty list deletes them
            // all and inserts none.
            if (userProjects != null) {
                // The delete must come before the insert, or it would also remove the rows just
                // written for this user.
                final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM UserProjectEntity WHERE userId = ?");
                bindString(_stmt, 1, user.getId());
                _stmt.executeUpdateDelete();
                __insertionAdapterOfUserProjectEntity.insert(userProjects);
            }
            // Without this mark, endTransaction rolls back every write above.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<UserBundle> findById(final String userId) {
        // fromCallable runs the body again on each subscription, on whatever scheduler the
        // subscriber picks.
        return Single.fromCallable(new Callable<UserBundle>() {
            @Override
            public UserBundle call() throws Exception {
                // Both reads in queryUser share this transaction, so the user and its
                // registrations come from the same database state.
                __db.beginTransaction();
                try {
                    final UserBundle _result = queryUser(userId);
                    // The transaction is marked successful before the empty check; the reads
                    // changed nothing, so the throw below only ends it.
                    __db.setTransactionSuccessful();
                    // A missing user becomes an error on the Single and is never emitted as a
                    // value, because an RxJava 2 Single cannot emit null.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: SELECT * FROM UserEntity WHERE uuid = ?");
                    }
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Returns null when no user row matches; otherwise returns a bundle holding the user and its
     * registrations, which may be an empty list. Both steps assume the caller holds a transaction.
     */
    private UserBundle queryUser(String userId) {
        // The query object comes from Room's pool with one argument slot and goes back to it
        // through release in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM UserEntity WHERE uuid = ?", 1);
        _statement.bindString(1, userId);
        final UserBundle _bundle;
        final Cursor _cursor = __db.query(_statement);
        try {
            // An unknown id stops here, before the registration query runs.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            // Columns are looked up by name, so the table's column order does not matter to this
            // mapping.
            _bundle = new UserBundle(new UserEntity(
                    _cursor.getString(_cursor.getColumnIndexOrThrow("uuid")),
                    _cursor.getString(_cursor.getColumnIndexOrThrow("email")),
                    _cursor.getString(_cursor.getColumnIndexOrThrow("name")),
                    _cursor.getString(_cursor.getColumnIndexOrThrow("avatarUrl")),
                    _cursor.getString(_cursor.getColumnIndexOrThrow("twitterHandle")),
                    _cursor.getString(_cursor.getColumnIndexOrThrow("instagramHandle")),
                    DateConverter.parse(_cursor.getString(_cursor.getColumnIndexOrThrow("creationDate"))),
                    _cursor.getString(_cursor.getColumnIndexOrThrow("accessToken")),
                    null));
        } finally {
            _cursor.close();
            _statement.release();
        }
        // Runs only after a user row was found; its rows become the bundle's registrations.
        final RoomSQLiteQuery _projects = RoomSQLiteQuery.acquire("SELECT * FROM UserProjectEntity WHERE userId = ?", 1);
        _projects.bindString(1, userId);
        final Cursor _projectCursor = __db.query(_projects);
        try {
            // Column indexes are looked up once before the loop, not once per row.
            final int _projectId = _projectCursor.getColumnIndexOrThrow("projectId");
            final int _registrationDate = _projectCursor.getColumnIndexOrThrow("registrationDate");
            final int _photos = _projectCursor.getColumnIndexOrThrow("photosContributed");
            final int _videos = _projectCursor.getColumnIndexOrThrow("videosContributed");
            // Sized to the row count; a user with no registrations gets an empty list, not null.
            final List<UserProjectEntity> _list = new ArrayList<UserProjectEntity>(_projectCursor.getCount());
            while (_projectCursor.moveToNext()) {
                // userId comes from the argument, not the cursor, since the query already filtered
                // on it.
                _list.add(new UserProjectEntity(userId, _projectCursor.getString(_projectId),
                        DateConverter.parse(_projectCursor.getString(_registrationDate)),
                        _projectCursor.getLong(_photos), _projectCursor.getLong(_videos)));
            }
            _bundle.setUserProjects(_list);
        } finally {
            _projectCursor.close();
            _projects.release();
        }
        return _bundle;
    }

    @Override
    public void deleteAll() {
        // Both tables are cleared in one transaction, so a failure between the two deletes cannot
        // leave registrations without their users.
        __db.beginTransaction();
        try {
            __db.compileStatement("DELETE FROM UserProjectEntity").executeUpdateDelete();
            __db.compileStatement("DELETE FROM UserEntity").executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
