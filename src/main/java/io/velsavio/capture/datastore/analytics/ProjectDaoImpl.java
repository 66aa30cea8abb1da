/*
 * Implements ProjectDao on a Room database with its own SQL. Three insertion adapters turn each
 * entity into an INSERT OR REPLACE statement whose parameters follow its column list. Every bundle
 * read goes through queryBundles, which builds ProjectEntity rows from a cursor and then fills
 * each bundle from queryShotItems and queryAttachments. findById reads once through a Maybe, while
 * the other reads are wrapped with RxRoom and run again whenever a watched table changes. Each
 * write opens its own transaction, so a failure rolls back every row of that call.
 */
package io.velsavio.capture.datastore.analytics;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.velsavio.capture.datastore.model.ProjectAttachmentEntity;
import io.velsavio.capture.datastore.model.ProjectEntity;
import io.velsavio.capture.datastore.model.ProjectShotItemEntity;
import io.velsavio.capture.datastore.relation.ProjectBundle;
import io.velsavio.capture.datastore.relation.ProjectIdRow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * ProjectDao over the ProjectEntity, ProjectAttachmentEntity and ProjectShotItemEntity tables. A
 * bundle's children are read with one query per project, in the same transaction as the projects.
 */
@SuppressWarnings("unchecked")
public final class ProjectDaoImpl implements ProjectDao {
    /**
     * Tables the bundle Flowable watches: the three whose rows make up a ProjectBundle, plus
     * UserProjectEntity, which the join in findAllByUserId filters on. A write to any of them
     * makes RxRoom re-run the whole bundle query, and dropping one would leave subscribers with
     * stale lists after that table changes.
     */
    private static final String[] TABLES = {"ProjectEntity", "ProjectAttachmentEntity", "ProjectShotItemEntity", "UserProjectEntity"};

    /**
     * Database that owns every transaction, statement and cursor used below.
     */
    final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfProjectEntity;

    private final EntityInsertionAdapter __insertionAdapterOfProjectAttachmentEntity;

    private final EntityInsertionAdapter __insertionAdapterOfProjectShotItemEntity;

    public ProjectDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfProjectEntity = new EntityInsertionAdapter<ProjectEntity>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a row that clashes on a unique key is deleted and
                // written again instead of failing, so inserting the same project twice overwrites
                // it.
                return "INSERT OR REPLACE INTO `ProjectEntity`(`uuid`,`title`,`subtitle`,`brandName`,`partnerName`,`termsUrl`,`privacyUrl`,`logoUrl`,`backgroundUrl`,`mediaType`,`contributors`,`contributions`,`duration`,`feedEnabled`,`feedLive`,`introAccountName`,`introText`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProjectEntity value) {
                // Parameter n binds the nth column named in createQuery, so a new column needs its
                // name, a placeholder and a bind call all at the same position.
                bindString(stmt, 1, value.getId());
                bindString(stmt, 2, value.getTitle());
                bindString(stmt, 3, value.getSubtitle());
                bindString(stmt, 4, value.getBrandName());
                bindString(stmt, 5, value.getPartnerName());
                bindString(stmt, 6, value.getTermsUrl());
                bindString(stmt, 7, value.getPrivacyUrl());
                bindString(stmt, 8, value.getLogoUrl());
                bindString(stmt, 9, value.getBackgroundUrl());
                bindString(stmt, 10, value.getMediaType());
                // Counts and duration are bound as integers. queryBundles reads contributors and
                // contributions back with getInt and duration with getLong, so only duration keeps
                // values past the int range.
                stmt.bindLong(11, value.getContributors());
                stmt.bindLong(12, value.getContributions());
                stmt.bindLong(13, value.getDuration());
                // SQLite has no boolean type, so true is stored as 1 and false as 0. queryBundles
                // reads any nonzero value back as true.
                stmt.bindLong(14, value.getFeedEnabled() ? 1 : 0);
                stmt.bindLong(15, value.getFeedLive() ? 1 : 0);
                bindString(stmt, 16, value.getIntroAccountName());
                bindString(stmt, 17, value.getIntroText());
            }
        };
        // Attachments use the same pattern. Their projectId column is what queryBundles filters on
        // to attach these rows to their bundle.
        this.__insertionAdapterOfProjectAttachmentEntity = new EntityInsertionAdapter<ProjectAttachmentEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ProjectAttachmentEntity`(`id`,`projectId`,`mediaType`,`caption`,`downloadUrl`,`streamUrl`,`thumbnailUrl`,`shareable`,`duration`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProjectAttachmentEntity value) {
                bindString(stmt, 1, value.getId());
                bindString(stmt, 2, value.getProjectId());
                bindString(stmt, 3, value.getMediaType());
                bindString(stmt, 4, value.getCaption());
                bindString(stmt, 5, value.getDownloadUrl());
                bindString(stmt, 6, value.getStreamUrl());
                bindString(stmt, 7, value.getThumbnailUrl());
                stmt.bindLong(8, value.getShareable() ? 1 : 0);
                // For attachments duration is text, unlike the numeric duration of projects and
                // shot items.
                bindString(stmt, 9, value.getDuration());
            }
        };
        // Shot items link to their project through projectId, like attachments, and
        // findShotItemById also reads them alone by id.
        this.__insertionAdapterOfProjectShotItemEntity = new EntityInsertionAdapter<ProjectShotItemEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ProjectShotItemEntity`(`id`,`projectId`,`title`,`description`,`totalContributions`,`sample`,`caption`,`durationInSecond`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProjectShotItemEntity value) {
                bindString(stmt, 1, value.getId());
                bindString(stmt, 2, value.getProjectId());
                bindString(stmt, 3, value.getTitle());
                bindString(stmt, 4, value.getDescription());
                stmt.bindLong(5, value.getTotalContributions());
                bindString(stmt, 6, value.getSample());
                // For shot items caption is a boolean stored as 1 or 0, while attachments keep
                // caption as text.
                stmt.bindLong(7, value.getCaption() ? 1 : 0);
                stmt.bindLong(8, value.getDurationInSecond());
            }
        };
    }

    /**
     * Routes null to bindNull, because bindString on a SQLite statement does not accept null.
     * Every nullable text column is bound through here.
     */
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insert(ProjectEntity project, List<ProjectAttachmentEntity> attachments, List<ProjectShotItemEntity> shotItems) {
        // One transaction covers the project and both child lists. If any insert throws,
        // endTransaction runs without setTransactionSuccessful and nothing from this call is kept.
        // An empty list writes nothing, the same as null.
        __db.beginTransaction();
        try {
            __insertionAdapterOfProjectEntity.insert(project);
            if (attachments != null) {
                __insertionAdapterOfProjectAttachmentEntity.insert(attachments);
            }
            if (shotItems != null) {
                __insertionAdapterOfProjectShotItemEntity.insert(shotItems);
            }
            // Must stay the last step of the try: only a transaction marked successful is
            // committed when endTransaction runs.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Maybe<ProjectBundle> findById(String projectId) {
        // Not wrapped in RxRoom, so the Maybe reads once when subscribed and does not follow later
        // changes. A null projectId binds NULL, and uuid = NULL matches no row, so the Maybe
        // completes empty.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ProjectEntity WHERE uuid = ?", 1);
        bindArg(_statement, 1, projectId);
        return Maybe.fromCallable(new Callable<ProjectBundle>() {
            @Override
            public ProjectBundle call() throws Exception {
                // queryBundles also loads this project's shot items and attachments. If several
                // rows matched, only the first bundle would be emitted.
                List<ProjectBundle> _result = queryBundles(_statement);
                // fromCallable completes empty on null.
                return _result.isEmpty() ? null : _result.get(0);
            }
        });
    }

    @Override
    public Flowable<List<ProjectBundle>> findAllByUserId(String userId) {
        // The inner join returns only projects that have a UserProjectEntity link to userId. A
        // project linked to the same user twice would appear twice in the list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT ProjectEntity.* FROM ProjectEntity INNER JOIN UserProjectEntity ON UserProjectEntity.projectId = ProjectEntity.uuid WHERE UserProjectEntity.userId = ? ORDER BY UserProjectEntity.registrationDate", 1);
        bindArg(_statement, 1, userId);
        // Each time a table in TABLES changes, the callable runs again on the same bound statement
        // and emits a freshly built list, children included.
        return RxRoom.createFlowable(__db, TABLES, new Callable<List<ProjectBundle>>() {
            @Override
            public List<ProjectBundle> call() throws Exception {
                return queryBundles(_statement);
            }

            @Override
            protected void finalize() {
                // The statement stays acquired as long as the callable lives, because every re-run
                // reuses it. It goes back to Room's query pool only when the callable is
                // finalized.
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<ProjectIdRow>> findIdsByUserId(String userId) {
        // Reads only the link table, so it returns ids without loading any project rows or
        // children.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT projectId FROM UserProjectEntity WHERE userId = ? ORDER BY registrationDate", 1);
        bindArg(_statement, 1, userId);
        // Watches only UserProjectEntity, so edits to project rows that leave the links alone emit
        // nothing here.
        return RxRoom.createFlowable(__db, new String[]{"UserProjectEntity"}, new Callable<List<ProjectIdRow>>() {
            @Override
            public List<ProjectIdRow> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final List<ProjectIdRow> _result = new ArrayList<ProjectIdRow>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // projectId is the only selected column, so it is read by position 0.
                        _result.add(new ProjectIdRow(_cursor.getString(0)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<ProjectShotItemEntity> findShotItemById(String shotId) {
        // Looks up one shot item by id whatever its project, and watches ProjectShotItemEntity
        // alone.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ProjectShotItemEntity WHERE id = ?", 1);
        bindArg(_statement, 1, shotId);
        return RxRoom.createFlowable(__db, new String[]{"ProjectShotItemEntity"}, new Callable<ProjectShotItemEntity>() {
            @Override
            public ProjectShotItemEntity call() throws Exception {
                // queryShotItems returns an empty list when no row has this id.
                final List<ProjectShotItemEntity> _result = queryShotItems(_statement);
                // A null result is not emitted.
                return _result.isEmpty() ? null : _result.get(0);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void deleteAll() {
        // Children are cleared before projects, and all three deletes share one transaction, so a
        // failure part way leaves every table as it was. UserProjectEntity is not touched, so user
        // links stay.
        __db.beginTransaction();
        try {
            __db.compileStatement("DELETE FROM ProjectAttachmentEntity").executeUpdateDelete();
            __db.compileStatement("DELETE FROM ProjectShotItemEntity").executeUpdateDelete();
            __db.compileStatement("DELETE FROM ProjectEntity").executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Applies the same null rule as bindString to the RoomSQLiteQuery objects the read methods
     * pass to the database.
     */
    private static void bindArg(RoomSQLiteQuery statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Runs the given project query, then two child queries per project, all in one transaction so
     * the children match the project rows read. For example, 3 projects take 1 + 3 × 2 = 7
     * queries. The caller keeps ownership of statement, and only the child queries created here
     * are released.
     */
    private List<ProjectBundle> queryBundles(RoomSQLiteQuery statement) {
        __db.beginTransaction();
        try {
            final List<ProjectBundle> _result = new ArrayList<ProjectBundle>();
            final Cursor _cursor = __db.query(statement);
            try {
                // Each of these columns must be in the query's result, or getColumnIndexOrThrow
                // throws. The indexes are resolved once and reused for every row.
                final int _id = _cursor.getColumnIndexOrThrow("uuid");
                final int _title = _cursor.getColumnIndexOrThrow("title");
                final int _subtitle = _cursor.getColumnIndexOrThrow("subtitle");
                final int _brandName = _cursor.getColumnIndexOrThrow("brandName");
                final int _partnerName = _cursor.getColumnIndexOrThrow("partnerName");
                final int _termsUrl = _cursor.getColumnIndexOrThrow("termsUrl");
                final int _privacyUrl = _cursor.getColumnIndexOrThrow("privacyUrl");
                final int _logoUrl = _cursor.getColumnIndexOrThrow("logoUrl");
                final int _backgroundUrl = _cursor.getColumnIndexOrThrow("backgroundUrl");
                final int _mediaType = _cursor.getColumnIndexOrThrow("mediaType");
                final int _contributors = _cursor.getColumnIndexOrThrow("contributors");
                final int _contributions = _cursor.getColumnIndexOrThrow("contributions");
                final int _duration = _cursor.getColumnIndexOrThrow("duration");
                final int _feedEnabled = _cursor.getColumnIndexOrThrow("feedEnabled");
                final int _feedLive = _cursor.getColumnIndexOrThrow("feedLive");
                final int _introAccountName = _cursor.getColumnIndexOrThrow("introAccountName");
                final int _introText = _cursor.getColumnIndexOrThrow("introText");
                while (_cursor.moveToNext()) {
                    // The last two constructor arguments are always passed as null from this read.
                    final ProjectEntity _project = new ProjectEntity(_cursor.getString(_id), _cursor.getString(_title),
                            _cursor.getString(_subtitle), _cursor.getString(_brandName), _cursor.getString(_partnerName),
                            _cursor.getString(_termsUrl), _cursor.getString(_privacyUrl), _cursor.getString(_logoUrl),
                            _cursor.getString(_backgroundUrl), _cursor.getString(_mediaType), _cursor.getInt(_contributors),
                            _cursor.getInt(_contributions), _cursor.getLong(_duration), _cursor.getInt(_feedEnabled) != 0,
                            _cursor.getInt(_feedLive) != 0, _cursor.getString(_introAccountName), _cursor.getString(_introText),
                            null, null);
                    _result.add(new ProjectBundle(_project));
                }
            } finally {
                // The project cursor is closed before any child query runs, so only one cursor is
                // open at a time.
                _cursor.close();
            }
            for (ProjectBundle _bundle : _result) {
                final String _projectId = _bundle.getProject().getId();
                // Each project gets its own pooled query, released in finally so a failing child
                // read does not keep it. The exception then leaves through endTransaction without
                // a commit.
                final RoomSQLiteQuery _items = RoomSQLiteQuery.acquire("SELECT * FROM ProjectShotItemEntity WHERE projectId = ?", 1);
                bindArg(_items, 1, _projectId);
                try {
                    _bundle.setShotItems(queryShotItems(_items));
                } finally {
                    _items.release();
                }
                final RoomSQLiteQuery _attachments = RoomSQLiteQuery.acquire("SELECT * FROM ProjectAttachmentEntity WHERE projectId = ?", 1);
                bindArg(_attachments, 1, _projectId);
                try {
                    _bundle.setAttachments(queryAttachments(_attachments));
                } finally {
                    _attachments.release();
                }
            }
            // Reached only when the project query and every child query have succeeded.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Used both to fill bundles and by findShotItemById. It reads every row the statement returns
     * and turns the stored 1 or 0 in caption back into a boolean. The caller owns and releases
     * statement.
     */
    private List<ProjectShotItemEntity> queryShotItems(RoomSQLiteQuery statement) {
        final Cursor _cursor = __db.query(statement);
        try {
            final int _id = _cursor.getColumnIndexOrThrow("id");
            final int _projectId = _cursor.getColumnIndexOrThrow("projectId");
            final int _title = _cursor.getColumnIndexOrThrow("title");
            final int _description = _cursor.getColumnIndexOrThrow("description");
            final int _totalContributions = _cursor.getColumnIndexOrThrow("totalContributions");
            final int _sample = _cursor.getColumnIndexOrThrow("sample");
            final int _caption = _cursor.getColumnIndexOrThrow("caption");
            final int _durationInSecond = _cursor.getColumnIndexOrThrow("durationInSecond");
            final List<ProjectShotItemEntity> _result = new ArrayList<ProjectShotItemEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new ProjectShotItemEntity(_cursor.getString(_id), _cursor.getString(_projectId),
                        _cursor.getString(_title), _cursor.getString(_description), _cursor.getInt(_totalContributions),
                        _cursor.getString(_sample), _cursor.getInt(_caption) != 0, _cursor.getLong(_durationInSecond)));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Works like queryShotItems: shareable comes back true for any nonzero value, and duration
     * comes back as text.
     */
    private List<ProjectAttachmentEntity> queryAttachments(RoomSQLiteQuery statement) {
        final Cursor _cursor = __db.query(statement);
        try {
            final int _id = _cursor.getColumnIndexOrThrow("id");
            final int _projectId = _cursor.getColumnIndexOrThrow("projectId");
            final int _mediaType = _cursor.getColumnIndexOrThrow("mediaType");
            final int _caption = _cursor.getColumnIndexOrThrow("caption");
            final int _downloadUrl = _cursor.getColumnIndexOrThrow("downloadUrl");
            final int _streamUrl = _cursor.getColumnIndexOrThrow("streamUrl");
            final int _thumbnailUrl = _cursor.getColumnIndexOrThrow("thumbnailUrl");
            final int _shareable = _cursor.getColumnIndexOrThrow("shareable");
            final int _duration = _cursor.getColumnIndexOrThrow("duration");
            final List<ProjectAttachmentEntity> _result = new ArrayList<ProjectAttachmentEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new ProjectAttachmentEntity(_cursor.getString(_id), _cursor.getString(_projectId),
                        _cursor.getString(_mediaType), _cursor.getString(_caption), _cursor.getString(_downloadUrl),
                        _cursor.getString(_streamUrl), _cursor.getString(_thumbnailUrl), _cursor.getInt(_shareable) != 0,
                        _cursor.getString(_duration)));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
