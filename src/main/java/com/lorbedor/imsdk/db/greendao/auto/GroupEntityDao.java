/*
 * Maps GroupEntity objects to rows of the SQLite table "group" through greenDAO's AbstractDao,
 * keyed by the String groupId. The Properties ordinals, the column order in createTable, the
 * cursor offsets in both readEntity methods and the 1-based indexes in both bindValues methods all
 * describe one layout: column n is read at offset + n and bound at parameter n + 1. Changing,
 * adding or reordering a field therefore has to be done in all of them together, or values land in
 * the wrong columns. String fields are written only when non-null, while ints, longs and booleans
 * are always written, booleans as 0 or 1.
 */
package com.lorbedor.imsdk.db.greendao.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorbedor.imsdk.db.greendao.GroupEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "group".
*/
public class GroupEntityDao extends AbstractDao<GroupEntity, String> {

    /**
     * Quoted wherever it appears in SQL, since GROUP is an SQL keyword and the bare name would not
     * parse as a table name.
     */
    public static final String TABLENAME = "group";

        /**
         * Properties of entity GroupEntity.*/
    public static class Properties{
        /**
         * Each Property gives the ordinal (its column index), Java type, field name, primary-key
         * flag and column name, and queries refer to columns through these. Only GroupId is
         * flagged as the key, matching the PRIMARY KEY column in createTable.
         */
        public final static Property MyId = new Property(0, String.class, "myId", false, "MY_ID");
        public final static Property GroupId = new Property(1, String.class, "groupId", true, "GROUP_ID");
        public final static Property GroupAvatar = new Property(2, String.class, "groupAvatar", false, "GROUP_AVATAR");
        public final static Property GroupName = new Property(3, String.class, "groupName", false, "GROUP_NAME");
        /**
         * Primitive fields such as this int map to INTEGER NOT NULL columns, unlike the String
         * fields, whose TEXT columns accept NULL.
         */
        public final static Property GroupStatus = new Property(4, int.class, "groupStatus", false, "GROUP_STATUS");
        public final static Property MemberCount = new Property(5, int.class, "memberCount", false, "MEMBER_COUNT");
        public final static Property NicknameInGroup = new Property(6, String.class, "nicknameInGroup", false, "NICKNAME_IN_GROUP");
        /**
         * Boolean fields from here on are stored in INTEGER columns holding 0 or 1.
         */
        public final static Property MsgNoPromt = new Property(7, boolean.class, "msgNoPromt", false, "MSG_NO_PROMT");
        public final static Property MsgTop = new Property(8, boolean.class, "msgTop", false, "MSG_TOP");
        public final static Property UserGroupRole = new Property(9, int.class, "userGroupRole", false, "USER_GROUP_ROLE");
        public final static Property UserUid = new Property(10, String.class, "userUid", false, "USER_UID");
        public final static Property Avatar = new Property(11, String.class, "avatar", false, "AVATAR");
        /**
         * Long fields go into INTEGER columns, which SQLite stores as up to 64-bit values, so no
         * range is lost.
         */
        public final static Property CreateTime = new Property(12, long.class, "createTime", false, "CREATE_TIME");
        public final static Property MaxMemberCount = new Property(13, int.class, "maxMemberCount", false, "MAX_MEMBER_COUNT");
        public final static Property IsGroupChat = new Property(14, boolean.class, "isGroupChat", false, "IS_GROUP_CHAT");
        public final static Property IsNeedVerify = new Property(15, boolean.class, "isNeedVerify", false, "IS_NEED_VERIFY");
        public final static Property IsPrivateChat = new Property(16, boolean.class, "isPrivateChat", false, "IS_PRIVATE_CHAT");
        public final static Property IsNetCall = new Property(17, boolean.class, "isNetCall", false, "IS_NET_CALL");
        public final static Property IsMessageInform = new Property(18, boolean.class, "isMessageInform", false, "IS_MESSAGE_INFORM");
        public final static Property IsShowHistory = new Property(19, boolean.class, "isShowHistory", false, "IS_SHOW_HISTORY");
        public final static Property IsActiveEnabled = new Property(20, boolean.class, "isActiveEnabled", false, "IS_ACTIVE_ENABLED");
        public final static Property IsGroupInformStatus = new Property(21, boolean.class, "isGroupInformStatus", false, "IS_GROUP_INFORM_STATUS");
        public final static Property LocalSendTime = new Property(22, long.class, "localSendTime", false, "LOCAL_SEND_TIME");
        public final static Property IsShowQrCode = new Property(23, boolean.class, "isShowQrCode", false, "IS_SHOW_QR_CODE");
        public final static Property IsCloseSearchUser = new Property(24, boolean.class, "isCloseSearchUser", false, "IS_CLOSE_SEARCH_USER");
    }


    /**
     * Takes only a config; the two-argument form also hands the DaoSession to the base class.
     */
    public GroupEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GroupEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /**
     * Returns true unconditionally, so AbstractDao treats GroupEntity as an updatable entity type.
     */
    @Override
    public final boolean isEntityUpdateable(){
        return true;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the same prefix guards both the table and the index, so calling
        // this on an existing schema leaves it untouched; with false either statement fails if its
        // object already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"group\" (" +
                "\"MY_ID\" TEXT," + // 0: myId
                "\"GROUP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: groupId
                "\"GROUP_AVATAR\" TEXT," + // 2: groupAvatar
                "\"GROUP_NAME\" TEXT," + // 3: groupName
                "\"GROUP_STATUS\" INTEGER NOT NULL ," + // 4: groupStatus
                "\"MEMBER_COUNT\" INTEGER NOT NULL ," + // 5: memberCount
                "\"NICKNAME_IN_GROUP\" TEXT," + // 6: nicknameInGroup
                "\"MSG_NO_PROMT\" INTEGER NOT NULL ," + // 7: msgNoPromt
                "\"MSG_TOP\" INTEGER NOT NULL ," + // 8: msgTop
                "\"USER_GROUP_ROLE\" INTEGER NOT NULL ," + // 9: userGroupRole
                "\"USER_UID\" TEXT," + // 10: userUid
                "\"AVATAR\" TEXT," + // 11: avatar
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 12: createTime
                "\"MAX_MEMBER_COUNT\" INTEGER NOT NULL ," + // 13: maxMemberCount
                "\"IS_GROUP_CHAT\" INTEGER NOT NULL ," + // 14: isGroupChat
                "\"IS_NEED_VERIFY\" INTEGER NOT NULL ," + // 15: isNeedVerify
                "\"IS_PRIVATE_CHAT\" INTEGER NOT NULL ," + // 16: isPrivateChat
                "\"IS_NET_CALL\" INTEGER NOT NULL ," + // 17: isNetCall
                "\"IS_MESSAGE_INFORM\" INTEGER NOT NULL ," + // 18: isMessageInform
                "\"IS_SHOW_HISTORY\" INTEGER NOT NULL ," + // 19: isShowHistory
                "\"IS_ACTIVE_ENABLED\" INTEGER NOT NULL ," + // 20: isActiveEnabled
                "\"IS_GROUP_INFORM_STATUS\" INTEGER NOT NULL ," + // 21: isGroupInformStatus
                "\"LOCAL_SEND_TIME\" INTEGER NOT NULL ," + // 22: localSendTime
                "\"IS_SHOW_QR_CODE\" INTEGER NOT NULL ," + // 23: isShowQrCode
                "\"IS_CLOSE_SEARCH_USER\" INTEGER NOT NULL );"); // 24: isCloseSearchUser
        // The unique index rejects a second row with the same MY_ID and GROUP_ID pair and lets
        // lookups that start with MY_ID use the index.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_group_MY_ID_GROUP_ID ON \"group\"" +
                " (\"MY_ID\" ASC,\"GROUP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail instead of
        // being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"group\"";
        db.execSQL(sql);
    }

    /**
     * Returns null for a null entity instead of throwing; otherwise the key is groupId, which may
     * itself be null if it was never set.
     */
    @Override
    public String getKey(GroupEntity entity) {
        if(entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    /**
     * True only when groupId is set, because the key is a string carried by the entity rather than
     * a generated rowid.
     */
    @Override
    public boolean hasKey(GroupEntity entity) {
        return entity.getGroupId() != null;
    }

    /**
     * Reads column offset + 1 because groupId is the second column; with offset 0 it reads column
     * 1, and a NULL value gives a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /**
     * The SQLite rowId is ignored: the key is the groupId already on the entity, so an insert does
     * not change it.
     */
    @Override
    public final String updateKeyAfterInsert(GroupEntity entity, long rowId) {
        return entity.getGroupId();
    }
    
    /**
     * Builds a new entity from the row whose columns start at offset, reading them in schema
     * order. Text columns become null when NULL, numeric columns are read directly, and a boolean
     * column holding 1 gives true and 0 gives false, since any non-zero short counts as true.
     */
    @Override
    public GroupEntity readEntity(Cursor cursor, int offset) {
        GroupEntity entity = new GroupEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // myId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupAvatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupName
            cursor.getInt(offset + 4), // groupStatus
            cursor.getInt(offset + 5), // memberCount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nicknameInGroup
            cursor.getShort(offset + 7) != 0, // msgNoPromt
            cursor.getShort(offset + 8) != 0, // msgTop
            cursor.getInt(offset + 9), // userGroupRole
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userUid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // avatar
            cursor.getLong(offset + 12), // createTime
            cursor.getInt(offset + 13), // maxMemberCount
            cursor.getShort(offset + 14) != 0, // isGroupChat
            cursor.getShort(offset + 15) != 0, // isNeedVerify
            cursor.getShort(offset + 16) != 0, // isPrivateChat
            cursor.getShort(offset + 17) != 0, // isNetCall
            cursor.getShort(offset + 18) != 0, // isMessageInform
            cursor.getShort(offset + 19) != 0, // isShowHistory
            cursor.getShort(offset + 20) != 0, // isActiveEnabled
            cursor.getShort(offset + 21) != 0, // isGroupInformStatus
            cursor.getLong(offset + 22), // localSendTime
            cursor.getShort(offset + 23) != 0, // isShowQrCode
            cursor.getShort(offset + 24) != 0 // isCloseSearchUser
        );
        return entity;
    }
     
    /**
     * Overwrites all 25 fields of an existing instance from the row at offset, reading the same
     * columns in the same order as the constructor form, so the two must be changed together.
     */
    @Override
    public void readEntity(Cursor cursor, GroupEntity entity, int offset) {
        entity.setMyId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupStatus(cursor.getInt(offset + 4));
        entity.setMemberCount(cursor.getInt(offset + 5));
        entity.setNicknameInGroup(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMsgNoPromt(cursor.getShort(offset + 7) != 0);
        entity.setMsgTop(cursor.getShort(offset + 8) != 0);
        entity.setUserGroupRole(cursor.getInt(offset + 9));
        entity.setUserUid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAvatar(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreateTime(cursor.getLong(offset + 12));
        entity.setMaxMemberCount(cursor.getInt(offset + 13));
        entity.setIsGroupChat(cursor.getShort(offset + 14) != 0);
        entity.setIsNeedVerify(cursor.getShort(offset + 15) != 0);
        entity.setIsPrivateChat(cursor.getShort(offset + 16) != 0);
        entity.setIsNetCall(cursor.getShort(offset + 17) != 0);
        entity.setIsMessageInform(cursor.getShort(offset + 18) != 0);
        entity.setIsShowHistory(cursor.getShort(offset + 19) != 0);
        entity.setIsActiveEnabled(cursor.getShort(offset + 20) != 0);
        entity.setIsGroupInformStatus(cursor.getShort(offset + 21) != 0);
        entity.setLocalSendTime(cursor.getLong(offset + 22));
        entity.setIsShowQrCode(cursor.getShort(offset + 23) != 0);
        entity.setIsCloseSearchUser(cursor.getShort(offset + 24) != 0);
     }

    /**
     * Fills a prepared statement for an insert or update. clearBindings first resets every
     * parameter to NULL, so a skipped null string is stored as NULL instead of keeping the
     * previous entity's value. Parameter indexes are 1-based: the field at ordinal n goes to index
     * n + 1, e.g. groupStatus, ordinal 4, binds at 5.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, GroupEntity entity) {
        stmt.clearBindings();

        String myId = entity.getMyId();
        if (myId != null) {
            stmt.bindString(1, myId);
        }
 
        String groupId = entity.getGroupId();
        // A null groupId is skipped, so its parameter stays NULL and the NOT NULL primary key
        // makes the write fail.
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String groupAvatar = entity.getGroupAvatar();
        if (groupAvatar != null) {
            stmt.bindString(3, groupAvatar);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(4, groupName);
        }
        // Ints and longs are bound without a null check, since primitives cannot be null and their
        // columns are NOT NULL.
        stmt.bindLong(5, entity.getGroupStatus());
        stmt.bindLong(6, entity.getMemberCount());
 
        String nicknameInGroup = entity.getNicknameInGroup();
        if (nicknameInGroup != null) {
            stmt.bindString(7, nicknameInGroup);
        }
        // Booleans are written as 1L or 0L, the encoding readEntity turns back into true or false.
        stmt.bindLong(8, entity.getMsgNoPromt() ? 1L: 0L);
        stmt.bindLong(9, entity.getMsgTop() ? 1L: 0L);
        stmt.bindLong(10, entity.getUserGroupRole());
 
        String userUid = entity.getUserUid();
        if (userUid != null) {
            stmt.bindString(11, userUid);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(12, avatar);
        }
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getMaxMemberCount());
        stmt.bindLong(15, entity.getIsGroupChat() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsNeedVerify() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsPrivateChat() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsNetCall() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsMessageInform() ? 1L: 0L);
        stmt.bindLong(20, entity.getIsShowHistory() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsActiveEnabled() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsGroupInformStatus() ? 1L: 0L);
        stmt.bindLong(23, entity.getLocalSendTime());
        stmt.bindLong(24, entity.getIsShowQrCode() ? 1L: 0L);
        stmt.bindLong(25, entity.getIsCloseSearchUser() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload, applied to a raw Android SQLiteStatement;
     * the two must stay identical or rows written through one path would read back differently.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, GroupEntity entity) {
        stmt.clearBindings();

        String myId = entity.getMyId();
        if (myId != null) {
            stmt.bindString(1, myId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String groupAvatar = entity.getGroupAvatar();
        if (groupAvatar != null) {
            stmt.bindString(3, groupAvatar);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(4, groupName);
        }
        stmt.bindLong(5, entity.getGroupStatus());
        stmt.bindLong(6, entity.getMemberCount());
 
        String nicknameInGroup = entity.getNicknameInGroup();
        if (nicknameInGroup != null) {
            stmt.bindString(7, nicknameInGroup);
        }
        stmt.bindLong(8, entity.getMsgNoPromt() ? 1L: 0L);
        stmt.bindLong(9, entity.getMsgTop() ? 1L: 0L);
        stmt.bindLong(10, entity.getUserGroupRole());
 
        String userUid = entity.getUserUid();
        if (userUid != null) {
            stmt.bindString(11, userUid);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(12, avatar);
        }
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getMaxMemberCount());
        stmt.bindLong(15, entity.getIsGroupChat() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsNeedVerify() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsPrivateChat() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsNetCall() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsMessageInform() ? 1L: 0L);
        stmt.bindLong(20, entity.getIsShowHistory() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsActiveEnabled() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsGroupInformStatus() ? 1L: 0L);
        stmt.bindLong(23, entity.getLocalSendTime());
        stmt.bindLong(24, entity.getIsShowQrCode() ? 1L: 0L);
        stmt.bindLong(25, entity.getIsCloseSearchUser() ? 1L: 0L);
    }


}
