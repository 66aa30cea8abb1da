/*
 * Stores messages with their recipients and attachments, and reads them back either as
 * MessageEntity lists or as MessageBundle lists. A bundle adds each message's recipients and
 * attachments. The query helper binds every argument as a string in placeholder order. messages()
 * wraps a query in a Flowable that watches only MessageEntity, while bundles() watches all three
 * tables and assembles its result inside one transaction. Each write runs in its own transaction,
 * so inserting a message with its recipients and attachments commits as a unit.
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
import io.reactivex.Single;
import io.velsavio.capture.datastore.DateConverter;
import io.velsavio.capture.datastore.model.MessageAttachmentEntity;
import io.velsavio.capture.datastore.model.MessageEntity;
import io.velsavio.capture.datastore.model.MessageRecipientEntity;
import io.velsavio.capture.datastore.relation.MessageBundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * MessageDao over the MessageEntity table and its recipient and attachment tables, with the SQL of
 * its annotations.
 */
@SuppressWarnings("unchecked")
public final class MessageDaoImpl extends MessageDao {
    /**
     * The tables that bundles() observes, so a change to a recipient or attachment re-emits bundle
     * lists but not the plain message lists from messages().
     */
    private static final String[] TABLES = {"MessageEntity", "MessageRecipientEntity", "MessageAttachmentEntity"};

    private final RoomDatabase __db;

    private final DateConverter __dateConverter = new DateConverter();

    private final EntityInsertionAdapter __insertionAdapterOfMessageEntity;

    private final EntityInsertionAdapter __insertionAdapterOfMessageRecipientEntity;

    private final EntityInsertionAdapter __insertionAdapterOfMessageAttachmentEntity;

    /**
     * Matches only on uuid, so the other fields of the passed message are ignored. The recipient
     * and attachment tables have no foreign keys and keep their rows.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessageEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public MessageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE: a message with an existing uuid overwrites the stored row.
                return "INSERT OR REPLACE INTO `MessageEntity`(`uuid`,`parentId`,`type`,`locale`,`projectId`,`userId`,`senderId`,`senderName`,`senderAvatarUrl`,`accountId`,`accountName`,`accountDescription`,`subject`,`body`,`createdDate`,`sentDate`,`readDate`,`read`,`syncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
                bindString(stmt, 1, value.getId());
                bindString(stmt, 2, value.getParentId());
                bindString(stmt, 3, value.getType());
                bindString(stmt, 4, value.getLocale());
                bindString(stmt, 5, value.getProjectId());
                bindString(stmt, 6, value.getUserId());
                bindString(stmt, 7, value.getSenderId());
                bindString(stmt, 8, value.getSenderName());
                bindString(stmt, 9, value.getSenderAvatarUrl());
                bindString(stmt, 10, value.getAccountId());
                bindString(stmt, 11, value.getAccountName());
                bindString(stmt, 12, value.getAccountDescription());
                bindString(stmt, 13, value.getSubject());
                bindString(stmt, 14, value.getBody());
                bindString(stmt, 15, __dateConverter.format(value.getCreatedDate()));
                bindString(stmt, 16, __dateConverter.format(value.getSentDate()));
                bindString(stmt, 17, __dateConverter.format(value.getReadDate()));
                stmt.bindLong(18, value.getRead() ? 1 : 0);
                bindString(stmt, 19, value.getSyncStatus());
            }
        };
        this.__insertionAdapterOfMessageRecipientEntity = new EntityInsertionAdapter<MessageRecipientEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE keyed on messageId plus userId, so the same recipient on the same
                // message is overwritten rather than duplicated.
                return "INSERT OR REPLACE INTO `MessageRecipientEntity`(`messageId`,`userId`,`name`,`delivered`,`deliveredDate`,`read`,`readDate`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageRecipientEntity value) {
                bindString(stmt, 1, value.getMessageId());
                bindString(stmt, 2, value.getUserId());
                bindString(stmt, 3, value.getName());
                stmt.bindLong(4, value.getDelivered() ? 1 : 0);
                bindString(stmt, 5, __dateConverter.format(value.getDeliveredDate()));
                stmt.bindLong(6, value.getRead() ? 1 : 0);
                bindString(stmt, 7, __dateConverter.format(value.getReadDate()));
            }
        };
        this.__insertionAdapterOfMessageAttachmentEntity = new EntityInsertionAdapter<MessageAttachmentEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE keyed on messageId plus downloadUrl, so the same URL on the same
                // message replaces the earlier attachment row.
                return "INSERT OR REPLACE INTO `MessageAttachmentEntity`(`messageId`,`uploadId`,`mediaType`,`shotListTitle`,`downloadUrl`,`thumbnailUrl`,`streamUrl`,`shareable`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageAttachmentEntity value) {
                bindString(stmt, 1, value.getMessageId());
                bindString(stmt, 2, value.getUploadId());
                bindString(stmt, 3, value.getMediaType());
                bindString(stmt, 4, value.getShotListTitle());
                bindString(stmt, 5, value.getDownloadUrl());
                bindString(stmt, 6, value.getThumbnailUrl());
                bindString(stmt, 7, value.getStreamUrl());
                stmt.bindLong(8, value.getShareable() ? 1 : 0);
            }
        };
        this.__deletionAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `MessageEntity` WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
                bindString(stmt, 1, value.getId());
            }
        };
        // Empties MessageEntity only; recipient and attachment rows stay.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM MessageEntity";
            }
        };
    }

    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * Acquires a pooled query sized to the number of arguments and binds them at 1-based
     * positions. For example, findByUserAndParentSingle passes threadId twice to fill both "uuid =
     * ?" and "parentId = ?".
     */
    private static RoomSQLiteQuery query(String sql, String... args) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            _statement.bindString(i + 1, args[i]);
        }
        return _statement;
    }

    @Override
    public void insert(MessageEntity message, List<MessageRecipientEntity> recipients, List<MessageAttachmentEntity> attachments) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfMessageEntity.insert(message);
            if (recipients != null) {
                __insertionAdapterOfMessageRecipientEntity.insert(recipients);
            }
            if (attachments != null) {
                __insertionAdapterOfMessageAttachmentEntity.insert(attachments);
            }
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(MessageEntity message) {
        __db.beginTransaction();
        try {
            // The count of deleted rows that handle returns is not used.
            __deletionAdapterOfMessageEntity.handle(message);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void replace(MessageEntity newProduct, MessageEntity oldProduct) {
        __db.beginTransaction();
        try {
            // The inherited replace steps run inside this transaction, so they commit or roll back
            // together.
            super.replace(newProduct, oldProduct);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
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
    public int markReadByIds(List<String> ids) {
        // Builds one placeholder per id, so three ids give "uuid in (?,?,?)". An empty list gives
        // "in ()", which SQLite accepts and which matches no row.
        final StringBuilder _sql = new StringBuilder("UPDATE MessageEntity SET read = 1 WHERE uuid in (");
        for (int i = 0; i < ids.size(); i++) {
            _sql.append(i == 0 ? "?" : ",?");
        }
        _sql.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql.toString());
        for (int i = 0; i < ids.size(); i++) {
            bindString(_stmt, i + 1, ids.get(i));
        }
        __db.beginTransaction();
        try {
            // Returns the number of rows the UPDATE touched, which counts only ids that exist.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Flowable<List<MessageEntity>> findByUserAndStatus(String userId, String syncStatus) {
        // Ascending by createdDate, compared as the stored TEXT.
        return messages(query("SELECT * FROM MessageEntity WHERE userId = ? AND syncStatus = ? ORDER BY createdDate", userId, syncStatus));
    }

    @Override
    public Single<List<MessageEntity>> findByUserAndParentSingle(String userId, String threadId) {
        // Selects the thread's root message and its direct replies, keeping only unread ones.
        // Unlike the Flowable queries, Single runs this once per subscription and does not react
        // to later changes.
        final RoomSQLiteQuery _statement = query("SELECT * FROM MessageEntity WHERE userId = ? AND (uuid = ? OR parentId = ?) AND read = 0", userId, threadId, threadId);
        return Single.fromCallable(new Callable<List<MessageEntity>>() {
            @Override
            public List<MessageEntity> call() throws Exception {
                return queryMessages(_statement);
            }
        });
    }

    @Override
    public Flowable<List<MessageEntity>> findById(String id) {
        return messages(query("SELECT * FROM MessageEntity WHERE uuid = ?", id));
    }

    @Override
    public Flowable<List<MessageBundle>> findByUserAndType(String userId, String type) {
        // Newest first, compared on the createdDate TEXT.
        return bundles(query("SELECT * FROM MessageEntity WHERE userId = ? AND type = ? ORDER BY createdDate DESC", userId, type));
    }

    @Override
    public Flowable<List<MessageBundle>> findByUserAndParent(String userId, String threadId) {
        return bundles(query("SELECT * FROM MessageEntity WHERE userId = ? AND (uuid = ? OR parentId = ?) ORDER BY createdDate", userId, threadId, threadId));
    }

    /**
     * Observes MessageEntity alone, so recipient or attachment changes do not trigger a rerun.
     */
    private Flowable<List<MessageEntity>> messages(final RoomSQLiteQuery _statement) {
        return RxRoom.createFlowable(__db, new String[]{"MessageEntity"}, new Callable<List<MessageEntity>>() {
            @Override
            public List<MessageEntity> call() throws Exception {
                return queryMessages(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    private Flowable<List<MessageBundle>> bundles(final RoomSQLiteQuery _statement) {
        return RxRoom.createFlowable(__db, TABLES, new Callable<List<MessageBundle>>() {
            @Override
            public List<MessageBundle> call() throws Exception {
                // The transaction makes the message list and every per-message recipient and
                // attachment lookup read one consistent state. Each message costs two extra
                // queries, so 10 messages mean 21 queries per emission.
                __db.beginTransaction();
                try {
                    final List<MessageBundle> _result = new ArrayList<MessageBundle>();
                    for (MessageEntity _message : queryMessages(_statement)) {
                        final MessageBundle _bundle = new MessageBundle(_message);
                        _bundle.setRecipients(queryRecipients(_message.getId()));
                        _bundle.setAttachments(queryAttachments(_message.getId()));
                        _result.add(_bundle);
                    }
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Does not release the statement, because callers built on messages() and bundles() rerun it
     * and release it themselves. The last two constructor arguments are passed as null.
     */
    private List<MessageEntity> queryMessages(RoomSQLiteQuery statement) {
        final Cursor c = __db.query(statement);
        try {
            final List<MessageEntity> _result = new ArrayList<MessageEntity>(c.getCount());
            while (c.moveToNext()) {
                _result.add(new MessageEntity(
                        c.getString(c.getColumnIndexOrThrow("uuid")),
                        c.getString(c.getColumnIndexOrThrow("parentId")),
                        c.getString(c.getColumnIndexOrThrow("type")),
                        c.getString(c.getColumnIndexOrThrow("locale")),
                        c.getString(c.getColumnIndexOrThrow("projectId")),
                        c.getString(c.getColumnIndexOrThrow("userId")),
                        c.getString(c.getColumnIndexOrThrow("senderId")),
                        c.getString(c.getColumnIndexOrThrow("senderName")),
                        c.getString(c.getColumnIndexOrThrow("senderAvatarUrl")),
                        c.getString(c.getColumnIndexOrThrow("accountId")),
                        c.getString(c.getColumnIndexOrThrow("accountName")),
                        c.getString(c.getColumnIndexOrThrow("accountDescription")),
                        c.getString(c.getColumnIndexOrThrow("subject")),
                        c.getString(c.getColumnIndexOrThrow("body")),
                        DateConverter.parse(c.getString(c.getColumnIndexOrThrow("createdDate"))),
                        DateConverter.parse(c.getString(c.getColumnIndexOrThrow("sentDate"))),
                        DateConverter.parse(c.getString(c.getColumnIndexOrThrow("readDate"))),
                        c.getInt(c.getColumnIndexOrThrow("read")) != 0,
                        c.getString(c.getColumnIndexOrThrow("syncStatus")),
                        null,
                        null));
            }
            return _result;
        } finally {
            c.close();
        }
    }

    /**
     * Builds a fresh query for each call and releases it after closing the cursor, unlike the
     * long-lived statements held by the Flowables.
     */
    private List<MessageRecipientEntity> queryRecipients(String messageId) {
        final RoomSQLiteQuery _statement = query("SELECT * FROM MessageRecipientEntity WHERE messageId = ?", messageId);
        final Cursor c = __db.query(_statement);
        try {
            final List<MessageRecipientEntity> _result = new ArrayList<MessageRecipientEntity>(c.getCount());
            while (c.moveToNext()) {
                _result.add(new MessageRecipientEntity(
                        c.getString(c.getColumnIndexOrThrow("messageId")),
                        c.getString(c.getColumnIndexOrThrow("userId")),
                        c.getString(c.getColumnIndexOrThrow("name")),
                        c.getInt(c.getColumnIndexOrThrow("delivered")) != 0,
                        DateConverter.parse(c.getString(c.getColumnIndexOrThrow("deliveredDate"))),
                        c.getInt(c.getColumnIndexOrThrow("read")) != 0,
                        DateConverter.parse(c.getString(c.getColumnIndexOrThrow("readDate")))));
            }
            return _result;
        } finally {
            c.close();
            _statement.release();
        }
    }

    /**
     * Same pattern as queryRecipients: one query per call, released in finally.
     */
    private List<MessageAttachmentEntity> queryAttachments(String messageId) {
        final RoomSQLiteQuery _statement = query("SELECT * FROM MessageAttachmentEntity WHERE messageId = ?", messageId);
        final Cursor c = __db.query(_statement);
        try {
            final List<MessageAttachmentEntity> _result = new ArrayList<MessageAttachmentEntity>(c.getCount());
            while (c.moveToNext()) {
                _result.add(new MessageAttachmentEntity(
                        c.getString(c.getColumnIndexOrThrow("messageId")),
                        c.getString(c.getColumnIndexOrThrow("uploadId")),
                        c.getString(c.getColumnIndexOrThrow("mediaType")),
                        c.getString(c.getColumnIndexOrThrow("shotListTitle")),
                        c.getString(c.getColumnIndexOrThrow("downloadUrl")),
                        c.getString(c.getColumnIndexOrThrow("thumbnailUrl")),
                        c.getString(c.getColumnIndexOrThrow("streamUrl")),
                        c.getInt(c.getColumnIndexOrThrow("shareable")) != 0));
            }
            return _result;
        } finally {
            c.close();
            _statement.release();
        }
    }
}
