/*
 * Maps ConversationEntity objects to rows of the conversation table and back, on top of greenDAO's
 * AbstractDao. Properties fixes each field's ordinal. That ordinal is its column position in the
 * CREATE TABLE statement and its cursor offset in readEntity, and plus one it is its bind index in
 * bindValues, so all of these must change together. On insert, values go in through bindValues,
 * and the new row id comes back through updateKeyAfterInsert, which writes it into the entity.
 * Reads go the other way, through readKey and the two readEntity methods.
 */
package com.lorbedor.imsdk.db.greendao.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorbedor.imsdk.db.greendao.ConversationEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.AbstractDao;

/**
 * DAO for table "conversation".
 */
public class ConversationEntityDao extends AbstractDao<ConversationEntity, Long> {

    /**
     * Table name given to greenDAO; it must match the quoted name used by createTable and
     * dropTable.
     */
    public static final String TABLENAME = "conversation";

    /**
     * Properties of entity ConversationEntity.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key, held in the _id column; the boxed Long
         * lets an unsaved entity carry null so SQLite assigns the id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MyId = new Property(1, String.class, "myId", false, "MY_ID");
        /**
         * Primitive types such as int here map to NOT NULL columns, while boxed and String types
         * map to nullable ones.
         */
        public final static Property DialogType = new Property(2, int.class, "dialogType", false, "DIALOG_TYPE");
        public final static Property PeerUid = new Property(3, String.class, "peerUid", false, "PEER_UID");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property DialogTime = new Property(6, long.class, "dialogTime", false, "DIALOG_TIME");
        public final static Property LastMsgId = new Property(7, String.class, "lastMsgId", false, "LAST_MSG_ID");
        public final static Property UnReadCount = new Property(8, int.class, "unReadCount", false, "UN_READ_COUNT");
        public final static Property PinnedTime = new Property(9, long.class, "pinnedTime", false, "PINNED_TIME");
        public final static Property Dnd = new Property(10, boolean.class, "dnd", false, "DND");
        public final static Property RoleName = new Property(11, String.class, "roleName", false, "ROLE_NAME");
        public final static Property RoleNameEn = new Property(12, String.class, "roleNameEn", false, "ROLE_NAME_EN");
        public final static Property HeadWearUrl = new Property(13, String.class, "headWearUrl", false, "HEAD_WEAR_URL");
        /**
         * The only boxed Integer field, so DEL_FLAG is the only nullable numeric column besides
         * _id.
         */
        public final static Property DelFlag = new Property(14, Integer.class, "delFlag", false, "DEL_FLAG");
        public final static Property ReadTag = new Property(15, int.class, "readTag", false, "READ_TAG");
        public final static Property Draft = new Property(16, String.class, "draft", false, "DRAFT");
    }


    public ConversationEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ConversationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to its index, so a repeated call with
        // ifNotExists true leaves both in place instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns follow the Property ordinals in order; every primitive field is declared NOT
        // NULL, while the TEXT columns, DEL_FLAG and _id accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"conversation\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MY_ID\" TEXT," + // 1: myId
                "\"DIALOG_TYPE\" INTEGER NOT NULL ," + // 2: dialogType
                "\"PEER_UID\" TEXT," + // 3: peerUid
                "\"USER_NAME\" TEXT," + // 4: userName
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"DIALOG_TIME\" INTEGER NOT NULL ," + // 6: dialogTime
                "\"LAST_MSG_ID\" TEXT," + // 7: lastMsgId
                "\"UN_READ_COUNT\" INTEGER NOT NULL ," + // 8: unReadCount
                "\"PINNED_TIME\" INTEGER NOT NULL ," + // 9: pinnedTime
                "\"DND\" INTEGER NOT NULL ," + // 10: dnd
                "\"ROLE_NAME\" TEXT," + // 11: roleName
                "\"ROLE_NAME_EN\" TEXT," + // 12: roleNameEn
                "\"HEAD_WEAR_URL\" TEXT," + // 13: headWearUrl
                "\"DEL_FLAG\" INTEGER," + // 14: delFlag
                "\"READ_TAG\" INTEGER NOT NULL ," + // 15: readTag
                "\"DRAFT\" TEXT);"); // 16: draft
        // Allows at most one row per MY_ID and PEER_UID pair, so inserting a second row with the
        // same non-null pair fails with a constraint error; SQLite treats NULLs as distinct, so
        // rows whose PEER_UID is null do not collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_conversation_MY_ID_PEER_UID ON \"conversation\" (\"MY_ID\" ASC,\"PEER_UID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"conversation\"";
        db.execSQL(sql);
    }

    /**
     * Reports that instances can be changed after construction, which matches the setters used by
     * the three-argument readEntity.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Binds one entity into an insert or update statement through greenDAO's Database abstraction;
     * SQLite bind indexes start at 1, so ordinal n goes to index n + 1, e.g. peerUid (ordinal 3)
     * binds at 4.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ConversationEntity entity) {
        // Clearing first is what makes the skipped null fields below bind as NULL; a reused
        // statement would otherwise keep the previous entity's value at that index.
        stmt.clearBindings();
 
        // A null id is left unbound, so _id receives NULL and SQLite assigns the next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String myId = entity.getMyId();
        if (myId != null) {
            stmt.bindString(2, myId);
        }
        // Primitive fields are bound without a check since they cannot be null.
        stmt.bindLong(3, entity.getDialogType());
 
        String peerUid = entity.getPeerUid();
        if (peerUid != null) {
            stmt.bindString(4, peerUid);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
        stmt.bindLong(7, entity.getDialogTime());
 
        String lastMsgId = entity.getLastMsgId();
        if (lastMsgId != null) {
            stmt.bindString(8, lastMsgId);
        }
        stmt.bindLong(9, entity.getUnReadCount());
        stmt.bindLong(10, entity.getPinnedTime());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(11, entity.getDnd() ? 1L: 0L);
 
        String roleName = entity.getRoleName();
        if (roleName != null) {
            stmt.bindString(12, roleName);
        }
 
        String roleNameEn = entity.getRoleNameEn();
        if (roleNameEn != null) {
            stmt.bindString(13, roleNameEn);
        }
 
        String headWearUrl = entity.getHeadWearUrl();
        if (headWearUrl != null) {
            stmt.bindString(14, headWearUrl);
        }
 
        // Unboxed into bindLong only after the null check; a null delFlag stays NULL in the row.
        Integer delFlag = entity.getDelFlag();
        if (delFlag != null) {
            stmt.bindLong(15, delFlag);
        }
        stmt.bindLong(16, entity.getReadTag());
 
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(17, draft);
        }
    }

    /**
     * Same binding as the Database overload, but for a raw Android SQLiteStatement; the two
     * methods must stay in step whenever a column changes.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ConversationEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String myId = entity.getMyId();
        if (myId != null) {
            stmt.bindString(2, myId);
        }
        stmt.bindLong(3, entity.getDialogType());
 
        String peerUid = entity.getPeerUid();
        if (peerUid != null) {
            stmt.bindString(4, peerUid);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
        stmt.bindLong(7, entity.getDialogTime());
 
        String lastMsgId = entity.getLastMsgId();
        if (lastMsgId != null) {
            stmt.bindString(8, lastMsgId);
        }
        stmt.bindLong(9, entity.getUnReadCount());
        stmt.bindLong(10, entity.getPinnedTime());
        stmt.bindLong(11, entity.getDnd() ? 1L: 0L);
 
        String roleName = entity.getRoleName();
        if (roleName != null) {
            stmt.bindString(12, roleName);
        }
 
        String roleNameEn = entity.getRoleNameEn();
        if (roleNameEn != null) {
            stmt.bindString(13, roleNameEn);
        }
 
        String headWearUrl = entity.getHeadWearUrl();
        if (headWearUrl != null) {
            stmt.bindString(14, headWearUrl);
        }
 
        Integer delFlag = entity.getDelFlag();
        if (delFlag != null) {
            stmt.bindLong(15, delFlag);
        }
        stmt.bindLong(16, entity.getReadTag());
 
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(17, draft);
        }
    }

    /**
     * Reads only the key column; offset is where this entity's columns begin in the cursor row,
     * which is 0 for a plain query of this table.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ConversationEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 17 consecutive columns starting at offset; with offset 4, id
        // comes from column 4 and draft from column 20. Nullable columns are checked with isNull
        // first, NOT NULL ones are read directly, and dnd is true for any non-zero stored value.
        ConversationEntity entity = new ConversationEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // myId
            cursor.getInt(offset + 2), // dialogType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // peerUid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
            cursor.getLong(offset + 6), // dialogTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastMsgId
            cursor.getInt(offset + 8), // unReadCount
            cursor.getLong(offset + 9), // pinnedTime
            cursor.getShort(offset + 10) != 0, // dnd
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // roleName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // roleNameEn
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // headWearUrl
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // delFlag
            cursor.getInt(offset + 15), // readTag
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // draft
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConversationEntity entity, int offset) {
        // Overwrites every field of an existing entity using the same column layout as the
        // constructor-based readEntity, so an instance can be refreshed without being replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMyId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDialogType(cursor.getInt(offset + 2));
        entity.setPeerUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDialogTime(cursor.getLong(offset + 6));
        entity.setLastMsgId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUnReadCount(cursor.getInt(offset + 8));
        entity.setPinnedTime(cursor.getLong(offset + 9));
        entity.setDnd(cursor.getShort(offset + 10) != 0);
        entity.setRoleName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRoleNameEn(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHeadWearUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDelFlag(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setReadTag(cursor.getInt(offset + 15));
        entity.setDraft(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ConversationEntity entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY it is SQLite's rowid itself, so the insert's
        // rowId is the new key; AUTOINCREMENT keeps ids of deleted rows from being reused.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ConversationEntity entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ConversationEntity entity) {
        // Unlike getKey, this reads the id without a null guard, so the caller must pass a
        // non-null entity.
        return entity.getId() != null;
    }

}
