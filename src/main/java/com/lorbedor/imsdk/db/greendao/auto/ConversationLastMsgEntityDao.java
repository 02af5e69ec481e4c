/*
 * Maps ConversationLastMsgEntity to the SQLite table conversationLastMsg through greenDAO's
 * AbstractDao, keyed by the Long _id column. Properties fixes each field's ordinal, Java type and
 * column name, and createTable lays out the columns in that same order plus a unique index on
 * (MY_ID, PEER_UID). bindValues writes an entity into a statement at position ordinal + 1, while
 * readKey and readEntity read a cursor at offset + ordinal. The ordinals, the CREATE TABLE column
 * list, both bindValues overloads and both readEntity methods must change together, or values land
 * in the wrong columns.
 */
package com.lorbedor.imsdk.db.greendao.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorbedor.imsdk.db.greendao.ConversationLastMsgEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "conversationLastMsg".
 */
public class ConversationLastMsgEntityDao extends AbstractDao<ConversationLastMsgEntity, Long> {

    /**
     * createTable, its index statement and dropTable spell this name out literally rather than
     * using the constant, so a rename must touch all of them.
     */
    public static final String TABLENAME = "conversationLastMsg";

    /**
     * Properties of entity ConversationLastMsgEntity.
     */
    public static class Properties {
        /**
         * Ordinal 0, marked as primary key, maps to _id. Each ordinal is the column's offset in a
         * cursor for readEntity and, plus one, its parameter position in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * MY_ID and PEER_UID, ordinals 1 and 2, are the two columns of the unique index built in
         * createTable.
         */
        public final static Property MyId = new Property(1, String.class, "myId", false, "MY_ID");
        public final static Property PeerUid = new Property(2, String.class, "peerUid", false, "PEER_UID");
        /**
         * Java property name sMsgId, column S_MSG_ID; the capital S of the entity's accessors does
         * not appear here.
         */
        public final static Property SMsgId = new Property(3, String.class, "sMsgId", false, "S_MSG_ID");
        public final static Property DisplayType = new Property(4, int.class, "displayType", false, "DISPLAY_TYPE");
        /**
         * Declared boolean but stored in an INTEGER column holding 1 or 0, as are IsSelector and
         * Upload.
         */
        public final static Property IsMeSend = new Property(5, boolean.class, "isMeSend", false, "IS_ME_SEND");
        public final static Property Fp = new Property(6, String.class, "fp", false, "FP");
        public final static Property LocalSendTime = new Property(7, long.class, "localSendTime", false, "LOCAL_SEND_TIME");
        /**
         * int, not boolean: IS_READ keeps the exact number written.
         */
        public final static Property IsRead = new Property(8, int.class, "isRead", false, "IS_READ");
        public final static Property FromNickName = new Property(9, String.class, "fromNickName", false, "FROM_NICK_NAME");
        public final static Property FromUid = new Property(10, String.class, "fromUid", false, "FROM_UID");
        public final static Property FromRealUid = new Property(11, String.class, "fromRealUid", false, "FROM_REAL_UID");
        public final static Property Gid = new Property(12, String.class, "gid", false, "GID");
        public final static Property GName = new Property(13, String.class, "gName", false, "G_NAME");
        public final static Property IsSelector = new Property(14, boolean.class, "isSelector", false, "IS_SELECTOR");
        public final static Property ParentPosition = new Property(15, int.class, "parentPosition", false, "PARENT_POSITION");
        public final static Property ExpireTime = new Property(16, long.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property FromAvatar = new Property(17, String.class, "fromAvatar", false, "FROM_AVATAR");
        public final static Property NoticeID = new Property(18, String.class, "noticeID", false, "NOTICE_ID");
        public final static Property FromRealName = new Property(19, String.class, "fromRealName", false, "FROM_REAL_NAME");
        public final static Property QuoteID = new Property(20, String.class, "quoteID", false, "QUOTE_ID");
        public final static Property SendStatus = new Property(21, int.class, "sendStatus", false, "SEND_STATUS");
        public final static Property SendReadCount = new Property(22, int.class, "sendReadCount", false, "SEND_READ_COUNT");
        public final static Property SendTotalCount = new Property(23, int.class, "sendTotalCount", false, "SEND_TOTAL_COUNT");
        public final static Property Content = new Property(24, String.class, "content", false, "CONTENT");
        public final static Property MessageType = new Property(25, int.class, "messageType", false, "MESSAGE_TYPE");
        /**
         * Ordinal 26 is the last value passed to the entity's all-argument constructor in
         * readEntity.
         */
        public final static Property Message_mode = new Property(26, int.class, "message_mode", false, "MESSAGE_MODE");
        /**
         * Ordinals 27 to 40 have no constructor parameter, so readEntity assigns them with setters
         * after construction.
         */
        public final static Property RoleName = new Property(27, String.class, "roleName", false, "ROLE_NAME");
        public final static Property RoleNameEn = new Property(28, String.class, "roleNameEn", false, "ROLE_NAME_EN");
        public final static Property HeadWearUrl = new Property(29, String.class, "headWearUrl", false, "HEAD_WEAR_URL");
        public final static Property UploadFileStatus = new Property(30, int.class, "uploadFileStatus", false, "UPLOAD_FILE_STATUS");
        public final static Property Upload = new Property(31, boolean.class, "upload", false, "UPLOAD");
        public final static Property FilePath = new Property(32, String.class, "filePath", false, "FILE_PATH");
        public final static Property LocalFilePath = new Property(33, String.class, "localFilePath", false, "LOCAL_FILE_PATH");
        public final static Property FileName = new Property(34, String.class, "fileName", false, "FILE_NAME");
        public final static Property ThumbPath = new Property(35, String.class, "thumbPath", false, "THUMB_PATH");
        public final static Property LocalFileThumbPath = new Property(36, String.class, "localFileThumbPath", false, "LOCAL_FILE_THUMB_PATH");
        public final static Property FileThumbName = new Property(37, String.class, "fileThumbName", false, "FILE_THUMB_NAME");
        public final static Property MsgStatus = new Property(38, int.class, "msgStatus", false, "MSG_STATUS");
        public final static Property FromDisableStatus = new Property(39, int.class, "fromDisableStatus", false, "FROM_DISABLE_STATUS");
        /**
         * Ordinal 40 is the highest, giving 41 columns, so bindValues binds positions 1 to 41.
         */
        public final static Property TranslateStatus = new Property(40, int.class, "translateStatus", false, "TRANSLATE_STATUS");
    }

    /**
     * Builds the DAO without a session, passing the configuration on to AbstractDao.
     */
    public ConversationLastMsgEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the single-argument form, but also hands the DaoSession to AbstractDao.
     */
    public ConversationLastMsgEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, this prefix goes into both the CREATE TABLE and the CREATE UNIQUE
        // INDEX statements. Running createTable on a database that already has the table and index
        // then does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields become INTEGER NOT NULL and String fields nullable TEXT. _id is INTEGER
        // PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when inserted as NULL and does not reuse
        // the ids of deleted rows. A second insert with the same non-null MY_ID and PEER_UID fails
        // on the unique index. SQLite treats NULLs as distinct, so rows with a null in either
        // column never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"conversationLastMsg\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0
                "\"MY_ID\" TEXT," + // 1
                "\"PEER_UID\" TEXT," + // 2
                "\"S_MSG_ID\" TEXT," + // 3
                "\"DISPLAY_TYPE\" INTEGER NOT NULL," + // 4
                "\"IS_ME_SEND\" INTEGER NOT NULL," + // 5
                "\"FP\" TEXT," + // 6
                "\"LOCAL_SEND_TIME\" INTEGER NOT NULL," + // 7
                "\"IS_READ\" INTEGER NOT NULL," + // 8
                "\"FROM_NICK_NAME\" TEXT," + // 9
                "\"FROM_UID\" TEXT," + // 10
                "\"FROM_REAL_UID\" TEXT," + // 11
                "\"GID\" TEXT," + // 12
                "\"G_NAME\" TEXT," + // 13
                "\"IS_SELECTOR\" INTEGER NOT NULL," + // 14
                "\"PARENT_POSITION\" INTEGER NOT NULL," + // 15
                "\"EXPIRE_TIME\" INTEGER NOT NULL," + // 16
                "\"FROM_AVATAR\" TEXT," + // 17
                "\"NOTICE_ID\" TEXT," + // 18
                "\"FROM_REAL_NAME\" TEXT," + // 19
                "\"QUOTE_ID\" TEXT," + // 20
                "\"SEND_STATUS\" INTEGER NOT NULL," + // 21
                "\"SEND_READ_COUNT\" INTEGER NOT NULL," + // 22
                "\"SEND_TOTAL_COUNT\" INTEGER NOT NULL," + // 23
                "\"CONTENT\" TEXT," + // 24
                "\"MESSAGE_TYPE\" INTEGER NOT NULL," + // 25
                "\"MESSAGE_MODE\" INTEGER NOT NULL," + // 26
                "\"ROLE_NAME\" TEXT," + // 27
                "\"ROLE_NAME_EN\" TEXT," + // 28
                "\"HEAD_WEAR_URL\" TEXT," + // 29
                "\"UPLOAD_FILE_STATUS\" INTEGER NOT NULL," + // 30
                "\"UPLOAD\" INTEGER NOT NULL," + // 31
                "\"FILE_PATH\" TEXT," + // 32
                "\"LOCAL_FILE_PATH\" TEXT," + // 33
                "\"FILE_NAME\" TEXT," + // 34
                "\"THUMB_PATH\" TEXT," + // 35
                "\"LOCAL_FILE_THUMB_PATH\" TEXT," + // 36
                "\"FILE_THUMB_NAME\" TEXT," + // 37
                "\"MSG_STATUS\" INTEGER NOT NULL," + // 38
                "\"FROM_DISABLE_STATUS\" INTEGER NOT NULL," + // 39
                "\"TRANSLATE_STATUS\" INTEGER NOT NULL);");
        // one last message per conversation of a user
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_conversationLastMsg_MY_ID_PEER_UID ON \"conversationLastMsg\"" +
                " (\"MY_ID\" ASC,\"PEER_UID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's unique index along with the table, so no separate DROP INDEX is
        // issued. With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"conversationLastMsg\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConversationLastMsgEntity entity) {
        // Clearing first matters because null Strings are skipped below. Without it, a reused
        // statement would still hold the previous entity's value at that position, whereas a
        // cleared parameter is bound as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // An entity that was never inserted leaves _id unbound, that is NULL, which on insert lets
        // SQLite pick the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String myId = entity.getMyId();
        // myId and peerUid together form the unique index key; binding NULL for either keeps the
        // row outside that uniqueness check.
        if (myId != null) {
            stmt.bindString(2, myId);
        }

        String peerUid = entity.getPeerUid();
        if (peerUid != null) {
            stmt.bindString(3, peerUid);
        }

        String sMsgId = entity.getSMsgId();
        if (sMsgId != null) {
            stmt.bindString(4, sMsgId);
        }
        // int values widen to long with no loss; a displayType of 3 binds as 3L.
        stmt.bindLong(5, entity.getDisplayType());
        // true binds 1L and false 0L; readEntity turns it back with getShort(...) != 0.
        stmt.bindLong(6, entity.getIsMeSend() ? 1L : 0L);

        String fp = entity.getFp();
        if (fp != null) {
            stmt.bindString(7, fp);
        }
        // Bound unchanged as a long, so the full 64-bit value is kept.
        stmt.bindLong(8, entity.getLocalSendTime());
        // Bound as the stored int, so an isRead of 2 is written as 2 and read back as 2.
        stmt.bindLong(9, entity.getIsRead());

        String fromNickName = entity.getFromNickName();
        if (fromNickName != null) {
            stmt.bindString(10, fromNickName);
        }

        String fromUid = entity.getFromUid();
        if (fromUid != null) {
            stmt.bindString(11, fromUid);
        }

        String fromRealUid = entity.getFromRealUid();
        if (fromRealUid != null) {
            stmt.bindString(12, fromRealUid);
        }

        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(13, gid);
        }

        String gName = entity.getGName();
        if (gName != null) {
            stmt.bindString(14, gName);
        }
        // Same 1/0 mapping as isMeSend, at position 15 for ordinal 14.
        stmt.bindLong(15, entity.getIsSelector() ? 1L : 0L);
        stmt.bindLong(16, entity.getParentPosition());
        stmt.bindLong(17, entity.getExpireTime());

        String fromAvatar = entity.getFromAvatar();
        if (fromAvatar != null) {
            stmt.bindString(18, fromAvatar);
        }

        String noticeID = entity.getNoticeID();
        if (noticeID != null) {
            stmt.bindString(19, noticeID);
        }

        String fromRealName = entity.getFromRealName();
        if (fromRealName != null) {
            stmt.bindString(20, fromRealName);
        }

        String quoteID = entity.getQuoteID();
        if (quoteID != null) {
            stmt.bindString(21, quoteID);
        }
        stmt.bindLong(22, entity.getSendStatus());
        stmt.bindLong(23, entity.getSendReadCount());
        stmt.bindLong(24, entity.getSendTotalCount());

        String content = entity.getContent();
        if (content != null) {
            // Position 25 for ordinal 24: every position here is the Properties ordinal plus one.
            stmt.bindString(25, content);
        }
        stmt.bindLong(26, entity.getMessageType());
        // message_mode goes to position 27, the last column the entity's constructor covers.
        stmt.bindLong(27, entity.getMessage_mode());

        String roleName = entity.getRoleName();
        if (roleName != null) {
            stmt.bindString(28, roleName);
        }

        String roleNameEn = entity.getRoleNameEn();
        if (roleNameEn != null) {
            stmt.bindString(29, roleNameEn);
        }

        String headWearUrl = entity.getHeadWearUrl();
        if (headWearUrl != null) {
            stmt.bindString(30, headWearUrl);
        }
        stmt.bindLong(31, entity.getUploadFileStatus());
        // Uses isUpload, the entity's only is-prefixed boolean getter, and binds 1 or 0.
        stmt.bindLong(32, entity.isUpload() ? 1L : 0L);

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(33, filePath);
        }

        String localFilePath = entity.getLocalFilePath();
        if (localFilePath != null) {
            stmt.bindString(34, localFilePath);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(35, fileName);
        }

        String thumbPath = entity.getThumbPath();
        if (thumbPath != null) {
            stmt.bindString(36, thumbPath);
        }

        String localFileThumbPath = entity.getLocalFileThumbPath();
        if (localFileThumbPath != null) {
            stmt.bindString(37, localFileThumbPath);
        }

        String fileThumbName = entity.getFileThumbName();
        if (fileThumbName != null) {
            stmt.bindString(38, fileThumbName);
        }
        stmt.bindLong(39, entity.getMsgStatus());
        stmt.bindLong(40, entity.getFromDisableStatus());
        // Position 41 is the last; it matches ordinal 40 and the final column in createTable.
        stmt.bindLong(41, entity.getTranslateStatus());
    }

    /**
     * Binds the same 41 positions in the same order as the DatabaseStatement overload, only
     * against Android's SQLiteStatement type. Any edit to one overload has to be repeated in the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConversationLastMsgEntity entity) {
        // Cleared for the same reason as in the other overload: skipped null Strings must end up
        // NULL, not stale.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String myId = entity.getMyId();
        if (myId != null) {
            stmt.bindString(2, myId);
        }

        String peerUid = entity.getPeerUid();
        if (peerUid != null) {
            stmt.bindString(3, peerUid);
        }

        String sMsgId = entity.getSMsgId();
        if (sMsgId != null) {
            stmt.bindString(4, sMsgId);
        }
        stmt.bindLong(5, entity.getDisplayType());
        stmt.bindLong(6, entity.getIsMeSend() ? 1L : 0L);

        String fp = entity.getFp();
        if (fp != null) {
            stmt.bindString(7, fp);
        }
        stmt.bindLong(8, entity.getLocalSendTime());
        stmt.bindLong(9, entity.getIsRead());

        String fromNickName = entity.getFromNickName();
        if (fromNickName != null) {
            stmt.bindString(10, fromNickName);
        }

        String fromUid = entity.getFromUid();
        if (fromUid != null) {
            stmt.bindString(11, fromUid);
        }

        String fromRealUid = entity.getFromRealUid();
        if (fromRealUid != null) {
            stmt.bindString(12, fromRealUid);
        }

        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(13, gid);
        }

        String gName = entity.getGName();
        if (gName != null) {
            stmt.bindString(14, gName);
        }
        stmt.bindLong(15, entity.getIsSelector() ? 1L : 0L);
        stmt.bindLong(16, entity.getParentPosition());
        stmt.bindLong(17, entity.getExpireTime());

        String fromAvatar = entity.getFromAvatar();
        if (fromAvatar != null) {
            stmt.bindString(18, fromAvatar);
        }

        String noticeID = entity.getNoticeID();
        if (noticeID != null) {
            stmt.bindString(19, noticeID);
        }

        String fromRealName = entity.getFromRealName();
        if (fromRealName != null) {
            stmt.bindString(20, fromRealName);
        }

        String quoteID = entity.getQuoteID();
        if (quoteID != null) {
            stmt.bindString(21, quoteID);
        }
        stmt.bindLong(22, entity.getSendStatus());
        stmt.bindLong(23, entity.getSendReadCount());
        stmt.bindLong(24, entity.getSendTotalCount());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(25, content);
        }
        stmt.bindLong(26, entity.getMessageType());
        stmt.bindLong(27, entity.getMessage_mode());

        String roleName = entity.getRoleName();
        if (roleName != null) {
            stmt.bindString(28, roleName);
        }

        String roleNameEn = entity.getRoleNameEn();
        if (roleNameEn != null) {
            stmt.bindString(29, roleNameEn);
        }

        String headWearUrl = entity.getHeadWearUrl();
        if (headWearUrl != null) {
            stmt.bindString(30, headWearUrl);
        }
        stmt.bindLong(31, entity.getUploadFileStatus());
        stmt.bindLong(32, entity.isUpload() ? 1L : 0L);

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(33, filePath);
        }

        String localFilePath = entity.getLocalFilePath();
        if (localFilePath != null) {
            stmt.bindString(34, localFilePath);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(35, fileName);
        }

        String thumbPath = entity.getThumbPath();
        if (thumbPath != null) {
            stmt.bindString(36, thumbPath);
        }

        String localFileThumbPath = entity.getLocalFileThumbPath();
        if (localFileThumbPath != null) {
            stmt.bindString(37, localFileThumbPath);
        }

        String fileThumbName = entity.getFileThumbName();
        if (fileThumbName != null) {
            stmt.bindString(38, fileThumbName);
        }
        stmt.bindLong(39, entity.getMsgStatus());
        stmt.bindLong(40, entity.getFromDisableStatus());
        stmt.bindLong(41, entity.getTranslateStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so _id is read at offset + 0.
        // A NULL _id yields a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ConversationLastMsgEntity readEntity(Cursor cursor, int offset) {
        // Builds the entity from columns offset + 0 through offset + 26, in constructor order.
        // Nullable columns go through isNull so that NULL becomes a Java null. Booleans come back
        // as getShort != 0, so a stored 1 gives true and 0 gives false. NOT NULL numeric columns
        // are read directly with getInt or getLong.
        ConversationLastMsgEntity entity = new ConversationLastMsgEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // myId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // peerUid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sMsgId
            cursor.getInt(offset + 4), // displayType
            cursor.getShort(offset + 5) != 0, // isMeSend
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fp
            cursor.getLong(offset + 7), // localSendTime
            cursor.getInt(offset + 8), // isRead
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fromNickName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fromUid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fromRealUid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // gid
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // gName
            cursor.getShort(offset + 14) != 0, // isSelector
            cursor.getInt(offset + 15), // parentPosition
            cursor.getLong(offset + 16), // expireTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // fromAvatar
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // noticeID
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // fromRealName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // quoteID
            cursor.getInt(offset + 21), // sendStatus
            cursor.getInt(offset + 22), // sendReadCount
            cursor.getInt(offset + 23), // sendTotalCount
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // content
            cursor.getInt(offset + 25), // messageType
            cursor.getInt(offset + 26) // message_mode
        );
        // Columns 27 to 40 are set here because the constructor stops at message_mode. Dropping
        // one of these lines would leave that field at its default on every loaded row.
        entity.setRoleName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setRoleNameEn(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setHeadWearUrl(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setUploadFileStatus(cursor.getInt(offset + 30));
        // Converts UPLOAD back to a boolean, with any non-zero value meaning true.
        entity.setUpload(cursor.getShort(offset + 31) != 0);
        entity.setFilePath(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setLocalFilePath(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setFileName(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setThumbPath(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setLocalFileThumbPath(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setFileThumbName(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setMsgStatus(cursor.getInt(offset + 38));
        entity.setFromDisableStatus(cursor.getInt(offset + 39));
        entity.setTranslateStatus(cursor.getInt(offset + 40));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ConversationLastMsgEntity entity, int offset) {
        // Overwrites every field of an existing entity, id included, from the same 41 columns in
        // the same order as the other readEntity. Nothing from the entity's previous state
        // survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMyId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPeerUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSMsgId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisplayType(cursor.getInt(offset + 4));
        entity.setIsMeSend(cursor.getShort(offset + 5) != 0);
        entity.setFp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocalSendTime(cursor.getLong(offset + 7));
        entity.setIsRead(cursor.getInt(offset + 8));
        entity.setFromNickName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFromUid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFromRealUid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsSelector(cursor.getShort(offset + 14) != 0);
        entity.setParentPosition(cursor.getInt(offset + 15));
        entity.setExpireTime(cursor.getLong(offset + 16));
        entity.setFromAvatar(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setNoticeID(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFromRealName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setQuoteID(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSendStatus(cursor.getInt(offset + 21));
        entity.setSendReadCount(cursor.getInt(offset + 22));
        entity.setSendTotalCount(cursor.getInt(offset + 23));
        entity.setContent(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setMessageType(cursor.getInt(offset + 25));
        entity.setMessage_mode(cursor.getInt(offset + 26));
        entity.setRoleName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setRoleNameEn(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setHeadWearUrl(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setUploadFileStatus(cursor.getInt(offset + 30));
        entity.setUpload(cursor.getShort(offset + 31) != 0);
        entity.setFilePath(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setLocalFilePath(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setFileName(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setThumbPath(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setLocalFileThumbPath(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setFileThumbName(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setMsgStatus(cursor.getInt(offset + 38));
        entity.setFromDisableStatus(cursor.getInt(offset + 39));
        entity.setTranslateStatus(cursor.getInt(offset + 40));
    }

    @Override
    protected final Long updateKeyAfterInsert(ConversationLastMsgEntity entity, long rowId) {
        // Stores the row id SQLite returned on the entity, so hasKey and later calls that work by
        // key see it as persisted. The same value is returned as the key. For a row inserted with
        // no id, this is the id SQLite chose.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ConversationLastMsgEntity entity) {
        // A null entity yields a null key here instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConversationLastMsgEntity entity) {
        // True once the entity has an id, whether the caller set it or updateKeyAfterInsert did.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that the entity's fields can be updated in place, which
        // the setter-based readEntity supports.
        return true;
    }

}
