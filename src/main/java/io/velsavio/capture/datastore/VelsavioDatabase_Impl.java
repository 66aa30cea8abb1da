/*
 * Builds the SQLite layer behind VelsavioDatabase. On a new file, createOpenHelper's delegate
 * creates every table from CREATE; when the schema is rebuilt, it drops the tables named in
 * TABLES. On each open it stores the database and starts invalidation tracking before running any
 * registered callbacks. TABLES is the one list shared by dropping, clearing and the
 * InvalidationTracker, so it decides which tables DAO Flowables can observe. Each DAO accessor
 * lazily creates a single implementation bound to this database, and clearAllTables empties every
 * table at once and then compacts the file.
 */
package io.velsavio.capture.datastore;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import io.velsavio.capture.datastore.analytics.AnalyticEventDao;
import io.velsavio.capture.datastore.analytics.AnalyticEventDaoImpl;
import io.velsavio.capture.datastore.analytics.FeedItemDao;
import io.velsavio.capture.datastore.analytics.FeedItemDaoImpl;
import io.velsavio.capture.datastore.analytics.MessageDao;
import io.velsavio.capture.datastore.analytics.MessageDaoImpl;
import io.velsavio.capture.datastore.analytics.ProjectDao;
import io.velsavio.capture.datastore.analytics.ProjectDaoImpl;
import io.velsavio.capture.datastore.analytics.UploadMetadataDao;
import io.velsavio.capture.datastore.analytics.UploadMetadataDaoImpl;
import io.velsavio.capture.datastore.analytics.UserDao;
import io.velsavio.capture.datastore.analytics.UserDaoImpl;
import io.velsavio.capture.datastore.analytics.UserUploadDao;
import io.velsavio.capture.datastore.analytics.UserUploadDaoImpl;

/**
 * The schema of VelsavioDatabase at version 2, written as Room would generate it. Each DAO is built
 * on first use and kept.
 */
public final class VelsavioDatabase_Impl extends VelsavioDatabase {
    /**
     * RoomOpenHelper writes this string into the file when the file is created and compares it on
     * every open, failing when the stored value matches neither argument it was given. It must
     * therefore change whenever the CREATE statements change.
     */
    private static final String IDENTITY_HASH = "velsavio-schema-2";

    /**
     * Names must match the table names in CREATE exactly, backtick-free, because dropAllTables and
     * clearAllTables build their SQL from them. Most names are entity class names, but
     * user_uploads, upload_metadata and analytic_events use their own snake_case names.
     */
    private static final String[] TABLES = {"ProjectEntity", "ProjectShotItemEntity", "ProjectAttachmentEntity",
            "UserEntity", "UserProjectEntity", "user_uploads", "upload_metadata", "FeedItemEntity", "MessageEntity",
            "MessageRecipientEntity", "MessageAttachmentEntity", "analytic_events"};

    /**
     * Run in array order only when the file is first created, and IF NOT EXISTS makes a repeat run
     * harmless. Booleans are INTEGER NOT NULL holding 0 or 1, and dates are TEXT. Composite
     * primary keys, such as messageId plus downloadUrl for attachments, decide which rows an
     * INSERT OR REPLACE overwrites.
     */
    private static final String[] CREATE = {
            "CREATE TABLE IF NOT EXISTS `ProjectEntity` (`uuid` TEXT NOT NULL, `title` TEXT, `subtitle` TEXT, `brandName` TEXT, `partnerName` TEXT, `termsUrl` TEXT, `privacyUrl` TEXT, `logoUrl` TEXT, `backgroundUrl` TEXT, `mediaType` TEXT, `contributors` INTEGER NOT NULL, `contributions` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `feedEnabled` INTEGER NOT NULL, `feedLive` INTEGER NOT NULL, `introAccountName` TEXT, `introText` TEXT, PRIMARY KEY(`uuid`))",
            "CREATE TABLE IF NOT EXISTS `ProjectShotItemEntity` (`id` TEXT NOT NULL, `projectId` TEXT, `title` TEXT, `description` TEXT, `totalContributions` INTEGER NOT NULL, `sample` TEXT, `caption` INTEGER NOT NULL, `durationInSecond` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `ProjectAttachmentEntity` (`id` TEXT NOT NULL, `projectId` TEXT, `mediaType` TEXT, `caption` TEXT, `downloadUrl` TEXT, `streamUrl` TEXT, `thumbnailUrl` TEXT, `shareable` INTEGER NOT NULL, `duration` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `UserEntity` (`uuid` TEXT NOT NULL, `email` TEXT, `name` TEXT, `avatarUrl` TEXT, `twitterHandle` TEXT, `instagramHandle` TEXT, `creationDate` TEXT, `accessToken` TEXT, PRIMARY KEY(`uuid`))",
            "CREATE TABLE IF NOT EXISTS `UserProjectEntity` (`userId` TEXT NOT NULL, `projectId` TEXT NOT NULL, `registrationDate` TEXT, `photosContributed` INTEGER NOT NULL, `videosContributed` INTEGER NOT NULL, PRIMARY KEY(`userId`, `projectId`))",
            "CREATE TABLE IF NOT EXISTS `user_uploads` (`user_id` TEXT NOT NULL, `project_id` TEXT NOT NULL, `shot_id` TEXT NOT NULL, `shotNumber` INTEGER NOT NULL, `upload_id` TEXT NOT NULL, `media_type` TEXT, `created_at` TEXT, `status` TEXT, `title` TEXT, `shotlist_title` TEXT, `caption` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `visible` INTEGER NOT NULL, `thumbnail_url` TEXT, `preview_url` TEXT, `shareable_url` TEXT, `stream_url` TEXT, `video_url` TEXT, `editable_url` TEXT, PRIMARY KEY(`user_id`, `project_id`, `shot_id`, `upload_id`))",
            "CREATE TABLE IF NOT EXISTS `upload_metadata` (`id` TEXT NOT NULL, `status` INTEGER NOT NULL, `created_at` TEXT, `project_id` TEXT, `shot_id` TEXT, `user_id` TEXT, `shot_number` INTEGER NOT NULL, `shot_list_title` TEXT, `caption` TEXT, `media_type` TEXT, `local_path` TEXT, `upload_id` TEXT, `upload_url` TEXT, `upload_size` INTEGER NOT NULL, `upload_mime_type` TEXT, `file_name` TEXT, `file_key` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `device` TEXT, `device_model` TEXT, `device_version` TEXT, `app_version` TEXT, `push_token` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `FeedItemEntity` (`uuid` TEXT NOT NULL, `type` TEXT, `project` TEXT, `uploadId` TEXT, `exportId` TEXT, `finalCutId` TEXT, `locale` TEXT, `createdDate` TEXT, `reported` TEXT, `authorUserId` TEXT, `authorName` TEXT, `authorAvatarUrl` TEXT, `shotListTitle` TEXT, `shotNumber` INTEGER NOT NULL, `caption` TEXT, `mediaType` TEXT, `thumbnailUrl` TEXT, `previewUrl` TEXT, `body` TEXT, `shareableUrl` TEXT, `streamUrl` TEXT, `duration` TEXT, `starred` INTEGER NOT NULL, `starredCount` INTEGER NOT NULL, `shareable` INTEGER NOT NULL, PRIMARY KEY(`uuid`))",
            "CREATE TABLE IF NOT EXISTS `MessageEntity` (`uuid` TEXT NOT NULL, `parentId` TEXT, `type` TEXT, `locale` TEXT, `projectId` TEXT, `userId` TEXT, `senderId` TEXT, `senderName` TEXT, `senderAvatarUrl` TEXT, `accountId` TEXT, `accountName` TEXT, `accountDescription` TEXT, `subject` TEXT, `body` TEXT, `createdDate` TEXT, `sentDate` TEXT, `readDate` TEXT, `read` INTEGER NOT NULL, `syncStatus` TEXT, PRIMARY KEY(`uuid`))",
            "CREATE TABLE IF NOT EXISTS `MessageRecipientEntity` (`messageId` TEXT NOT NULL, `userId` TEXT NOT NULL, `name` TEXT, `delivered` INTEGER NOT NULL, `deliveredDate` TEXT, `read` INTEGER NOT NULL, `readDate` TEXT, PRIMARY KEY(`messageId`, `userId`))",
            "CREATE TABLE IF NOT EXISTS `MessageAttachmentEntity` (`messageId` TEXT NOT NULL, `uploadId` TEXT, `mediaType` TEXT, `shotListTitle` TEXT, `downloadUrl` TEXT NOT NULL, `thumbnailUrl` TEXT, `streamUrl` TEXT, `shareable` INTEGER NOT NULL, PRIMARY KEY(`messageId`, `downloadUrl`))",
            "CREATE TABLE IF NOT EXISTS `analytic_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_name` TEXT, `properties` TEXT, `time_stamp` TEXT, `debug` INTEGER NOT NULL, `project_context` TEXT, `uuid` TEXT, `bundle_id` TEXT, `app_version` TEXT)"
    };

    /**
     * Volatile so that the unlocked null check in each accessor sees a DAO that is fully
     * constructed once another thread has published it.
     */
    private volatile ProjectDao _projectDao;
    private volatile UserDao _userDao;
    private volatile UserUploadDao _userUploadDao;
    private volatile UploadMetadataDao _uploadMetadataDao;
    private volatile FeedItemDao _feedItemDao;
    private volatile MessageDao _messageDao;
    private volatile AnalyticEventDao _analyticEventDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 is the schema version RoomOpenHelper compares with the version stored in the file.
        // The same hash is passed as both the identity and the legacy identity.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Statements run one by one, so an earlier table exists before a later statement
                // runs.
                for (String _sql : CREATE) {
                    _db.execSQL(_sql);
                }
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                for (String _table : TABLES) {
                    // Backticks quote each name as an identifier. A table missing from TABLES
                    // would survive the drop, and its CREATE IF NOT EXISTS would then keep the old
                    // columns.
                    _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when the builder registered no callbacks.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is recorded and invalidation tracking is prepared before any user
                // callback runs, so callbacks and later DAO calls already work against a fully
                // set-up database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The file name comes from the builder; SupportSQLiteOpenHelper treats a null name as an
        // in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory chosen on the builder opens the file; this class supplies only the name and
        // the callback.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The tracker knows only these tables. A DAO Flowable that observes a name not listed here
        // fails when it subscribes, so every table passed to RxRoom.createFlowable must appear in
        // TABLES.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All the DELETEs share one transaction, so either every table is emptied or, on
            // failure, none is.
            super.beginTransaction();
            for (String _table : TABLES) {
                _db.execSQL("DELETE FROM `" + _table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after endTransaction, so the write-ahead log is flushed into the main file and
            // VACUUM has committed data to compact. The returned cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. When the caller already holds an outer
            // transaction, endTransaction above closed only the inner one, so compaction is
            // skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ProjectDao projectDao() {
        // Double-checked locking: after the first call this returns without locking. The second
        // null check inside the lock stops two racing threads from each creating a ProjectDaoImpl.
        // The other six accessors follow the same pattern.
        if (_projectDao != null) {
            return _projectDao;
        }
        synchronized (this) {
            if (_projectDao == null) {
                _projectDao = new ProjectDaoImpl(this);
            }
            return _projectDao;
        }
    }

    @Override
    public UserDao userDao() {
        if (_userDao != null) {
            return _userDao;
        }
        synchronized (this) {
            if (_userDao == null) {
                _userDao = new UserDaoImpl(this);
            }
            return _userDao;
        }
    }

    @Override
    public UserUploadDao userUploadDao() {
        if (_userUploadDao != null) {
            return _userUploadDao;
        }
        synchronized (this) {
            if (_userUploadDao == null) {
                _userUploadDao = new UserUploadDaoImpl(this);
            }
            return _userUploadDao;
        }
    }

    @Override
    public UploadMetadataDao uploadMetadataDao() {
        if (_uploadMetadataDao != null) {
            return _uploadMetadataDao;
        }
        synchronized (this) {
            if (_uploadMetadataDao == null) {
                _uploadMetadataDao = new UploadMetadataDaoImpl(this);
            }
            return _uploadMetadataDao;
        }
    }

    @Override
    public FeedItemDao feedItemDao() {
        if (_feedItemDao != null) {
            return _feedItemDao;
        }
        synchronized (this) {
            if (_feedItemDao == null) {
                _feedItemDao = new FeedItemDaoImpl(this);
            }
            return _feedItemDao;
        }
    }

    @Override
    public MessageDao messageDao() {
        if (_messageDao != null) {
            return _messageDao;
        }
        synchronized (this) {
            if (_messageDao == null) {
                _messageDao = new MessageDaoImpl(this);
            }
            return _messageDao;
        }
    }

    @Override
    public AnalyticEventDao analyticEventDao() {
        if (_analyticEventDao != null) {
            return _analyticEventDao;
        }
        synchronized (this) {
            if (_analyticEventDao == null) {
                _analyticEventDao = new AnalyticEventDaoImpl(this);
            }
            return _analyticEventDao;
        }
    }
}
