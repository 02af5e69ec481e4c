/*
 * Maps ContactEntity objects to rows of the CONTACT_ENTITY SQLite table for greenDAO, keyed by the
 * friend user UID string. The Properties ordinals, the column order in createTable, the 1-based
 * bind indexes in both bindValues overloads and the 0-based cursor columns in the readEntity
 * methods all describe the same 24 columns in the same order. A column that is added or moved must
 * therefore be changed in every one of them together. AbstractDao drives these callbacks: it binds
 * entities into insert and update statements, turns query rows back into entities, and uses the
 * key methods to track entities by friendUserUID.
 */
package com.lorbedor.imsdk.contact.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorbedor.imsdk.contact.model.ContactEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.AbstractDao;

/**
 * DAO for table "CONTACT_ENTITY".
*/
public class ContactEntityDao extends AbstractDao<ContactEntity, String> {

    /**
     * The same name is written literally into the SQL strings of createTable and dropTable, so
     * renaming the table means changing those strings as well.
     */
    public static final String TABLENAME = "CONTACT_ENTITY";

    /**
     * Properties of entity ContactEntity.
    */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name,
         * and can be used to build query conditions. The ordinal is the column's position:
         * FriendUserUID at 0 is read from cursor column offset+0 and bound at statement index 1.
         * It is the only property flagged as primary key.
         */
        public final static Property FriendUserUID = new Property(0, String.class, "friendUserUID", true, "FRIEND_USER_UID");
        public final static Property Nickname = new Property(1, String.class, "nickname", false, "NICKNAME");
        public final static Property Remarks = new Property(2, String.class, "remarks", false, "REMARKS");
        public final static Property DescRemark = new Property(3, String.class, "descRemark", false, "DESC_REMARK");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        /**
         * The int.class properties are primitive fields, so their columns are declared NOT NULL
         * and they are always bound, never skipped as null.
         */
        public final static Property MsgTop = new Property(6, int.class, "msgTop", false, "MSG_TOP");
        public final static Property MsgNoPromt = new Property(7, int.class, "msgNoPromt", false, "MSG_NO_PROMT");
        public final static Property Pinyin = new Property(8, String.class, "pinyin", false, "PINYIN");
        public final static Property Jianpin = new Property(9, String.class, "jianpin", false, "JIANPIN");
        public final static Property Word = new Property(10, String.class, "word", false, "WORD");
        public final static Property DisableStatus = new Property(11, int.class, "disableStatus", false, "DISABLE_STATUS");
        public final static Property UserType = new Property(12, int.class, "userType", false, "USER_TYPE");
        public final static Property OnlineStatus = new Property(13, int.class, "onlineStatus", false, "ONLINE_STATUS");
        public final static Property UgUuid = new Property(14, String.class, "ugUuid", false, "UG_UUID");
        public final static Property RoleName = new Property(15, String.class, "roleName", false, "ROLE_NAME");
        public final static Property RoleNameEn = new Property(16, String.class, "roleNameEn", false, "ROLE_NAME_EN");
        public final static Property HeadWearUrl = new Property(17, String.class, "headWearUrl", false, "HEAD_WEAR_URL");
        /**
         * Integer.class allows null, unlike the int properties, so STATUS and ROLE_ID are the only
         * integer columns created without NOT NULL.
         */
        public final static Property Status = new Property(18, Integer.class, "status", false, "STATUS");
        public final static Property RoleId = new Property(19, Integer.class, "roleId", false, "ROLE_ID");
        public final static Property NicknamePinyin = new Property(20, String.class, "nicknamePinyin", false, "NICKNAME_PINYIN");
        public final static Property RemarksPinyin = new Property(21, String.class, "remarksPinyin", false, "REMARKS_PINYIN");
        public final static Property LatestIp = new Property(22, String.class, "latestIp", false, "LATEST_IP");
        public final static Property LatestArea = new Property(23, String.class, "latestArea", false, "LATEST_AREA");
    }


    /**
     * Builds the DAO without a session; DaoSession uses the two-argument form below, which ties
     * the DAO to that session.
     */
    public ContactEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ContactEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "CONTACT_ENTITY",
        // so an existing table is left as it is. With false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals because readEntity reads by position
        // from offset. A column inserted in the middle would shift every later read onto the wrong
        // field.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_ENTITY\" (" +
                "\"FRIEND_USER_UID\" TEXT PRIMARY KEY NOT NULL ," + // 0: friendUserUID
                "\"NICKNAME\" TEXT," + // 1: nickname
                "\"REMARKS\" TEXT," + // 2: remarks
                "\"DESC_REMARK\" TEXT," + // 3: descRemark
                "\"USER_NAME\" TEXT," + // 4: userName
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"MSG_TOP\" INTEGER NOT NULL ," + // 6: msgTop
                "\"MSG_NO_PROMT\" INTEGER NOT NULL ," + // 7: msgNoPromt
                "\"PINYIN\" TEXT," + // 8: pinyin
                "\"JIANPIN\" TEXT," + // 9: jianpin
                "\"WORD\" TEXT," + // 10: word
                "\"DISABLE_STATUS\" INTEGER NOT NULL ," + // 11: disableStatus
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 12: userType
                "\"ONLINE_STATUS\" INTEGER NOT NULL ," + // 13: onlineStatus
                "\"UG_UUID\" TEXT," + // 14: ugUuid
                "\"ROLE_NAME\" TEXT," + // 15: roleName
                "\"ROLE_NAME_EN\" TEXT," + // 16: roleNameEn
                "\"HEAD_WEAR_URL\" TEXT," + // 17: headWearUrl
                "\"STATUS\" INTEGER," + // 18: status
                "\"ROLE_ID\" INTEGER," + // 19: roleId
                "\"NICKNAME_PINYIN\" TEXT," + // 20: nicknamePinyin
                "\"REMARKS_PINYIN\" TEXT," + // 21: remarksPinyin
                "\"LATEST_IP\" TEXT," + // 22: latestIp
                "\"LATEST_AREA\" TEXT);"); // 23: latestArea
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; DaoMaster
        // passes true when it drops tables during an upgrade.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ContactEntity entity) {
        // Statements are reused from one entity to the next, and null fields below are skipped
        // rather than bound. Clearing first makes every skipped parameter NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
 
        // A null key leaves parameter 1 NULL, which the NOT NULL primary key rejects on insert.
        String friendUserUID = entity.getFriendUserUID();
        if (friendUserUID != null) {
            // Bind indexes are 1-based, so a property with ordinal n binds at n+1; for example
            // latestArea, ordinal 23, binds at 24.
            stmt.bindString(1, friendUserUID);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(3, remarks);
        }
 
        String descRemark = entity.getDescRemark();
        if (descRemark != null) {
            stmt.bindString(4, descRemark);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
        // The primitive int fields are bound unconditionally, matching their NOT NULL columns;
        // bindLong widens each int to long.
        stmt.bindLong(7, entity.getMsgTop());
        stmt.bindLong(8, entity.getMsgNoPromt());
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(9, pinyin);
        }
 
        String jianpin = entity.getJianpin();
        if (jianpin != null) {
            stmt.bindString(10, jianpin);
        }
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(11, word);
        }
        stmt.bindLong(12, entity.getDisableStatus());
        stmt.bindLong(13, entity.getUserType());
        stmt.bindLong(14, entity.getOnlineStatus());
 
        String ugUuid = entity.getUgUuid();
        if (ugUuid != null) {
            stmt.bindString(15, ugUuid);
        }
 
        String roleName = entity.getRoleName();
        if (roleName != null) {
            stmt.bindString(16, roleName);
        }
 
        String roleNameEn = entity.getRoleNameEn();
        if (roleNameEn != null) {
            stmt.bindString(17, roleNameEn);
        }
 
        String headWearUrl = entity.getHeadWearUrl();
        if (headWearUrl != null) {
            stmt.bindString(18, headWearUrl);
        }
 
        // Integer fields may be null: a null status leaves parameter 19 NULL, otherwise the value
        // is unboxed and widened to long.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(19, status);
        }
 
        Integer roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindLong(20, roleId);
        }
 
        String nicknamePinyin = entity.getNicknamePinyin();
        if (nicknamePinyin != null) {
            stmt.bindString(21, nicknamePinyin);
        }
 
        String remarksPinyin = entity.getRemarksPinyin();
        if (remarksPinyin != null) {
            stmt.bindString(22, remarksPinyin);
        }
 
        String latestIp = entity.getLatestIp();
        if (latestIp != null) {
            stmt.bindString(23, latestIp);
        }
 
        String latestArea = entity.getLatestArea();
        if (latestArea != null) {
            stmt.bindString(24, latestArea);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but against a raw Android
     * SQLiteStatement. The two must stay identical, or rows written through one path would differ
     * from rows written through the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ContactEntity entity) {
        stmt.clearBindings();
 
        String friendUserUID = entity.getFriendUserUID();
        if (friendUserUID != null) {
            stmt.bindString(1, friendUserUID);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(3, remarks);
        }
 
        String descRemark = entity.getDescRemark();
        if (descRemark != null) {
            stmt.bindString(4, descRemark);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
        stmt.bindLong(7, entity.getMsgTop());
        stmt.bindLong(8, entity.getMsgNoPromt());
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(9, pinyin);
        }
 
        String jianpin = entity.getJianpin();
        if (jianpin != null) {
            stmt.bindString(10, jianpin);
        }
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(11, word);
        }
        stmt.bindLong(12, entity.getDisableStatus());
        stmt.bindLong(13, entity.getUserType());
        stmt.bindLong(14, entity.getOnlineStatus());
 
        String ugUuid = entity.getUgUuid();
        if (ugUuid != null) {
            stmt.bindString(15, ugUuid);
        }
 
        String roleName = entity.getRoleName();
        if (roleName != null) {
            stmt.bindString(16, roleName);
        }
 
        String roleNameEn = entity.getRoleNameEn();
        if (roleNameEn != null) {
            stmt.bindString(17, roleNameEn);
        }
 
        String headWearUrl = entity.getHeadWearUrl();
        if (headWearUrl != null) {
            stmt.bindString(18, headWearUrl);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(19, status);
        }
 
        Integer roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindLong(20, roleId);
        }
 
        String nicknamePinyin = entity.getNicknamePinyin();
        if (nicknamePinyin != null) {
            stmt.bindString(21, nicknamePinyin);
        }
 
        String remarksPinyin = entity.getRemarksPinyin();
        if (remarksPinyin != null) {
            stmt.bindString(22, remarksPinyin);
        }
 
        String latestIp = entity.getLatestIp();
        if (latestIp != null) {
            stmt.bindString(23, latestIp);
        }
 
        String latestArea = entity.getLatestArea();
        if (latestArea != null) {
            stmt.bindString(24, latestArea);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the primary key, from column offset+0, where offset is the first column of
        // this entity in the cursor row. A NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ContactEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, so SQL NULL becomes Java null; for
        // status and roleId this avoids a primitive 0. The int fields skip the check because their
        // columns are NOT NULL. Example: with offset 0, latestArea comes from column 23; with
        // offset 5 it would come from column 28.
        ContactEntity entity = new ContactEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // friendUserUID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nickname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // remarks
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // descRemark
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
            cursor.getInt(offset + 6), // msgTop
            cursor.getInt(offset + 7), // msgNoPromt
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pinyin
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // jianpin
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // word
            cursor.getInt(offset + 11), // disableStatus
            cursor.getInt(offset + 12), // userType
            cursor.getInt(offset + 13), // onlineStatus
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ugUuid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // roleName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // roleNameEn
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // headWearUrl
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // status
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // roleId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // nicknamePinyin
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // remarksPinyin
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // latestIp
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // latestArea
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContactEntity entity, int offset) {
        // Fills an existing instance in place, using the same column mapping as the form that
        // constructs a new entity. Every field is overwritten, including the key, which lets an
        // entity that is already held be refreshed from a fresh row.
        entity.setFriendUserUID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemarks(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsgTop(cursor.getInt(offset + 6));
        entity.setMsgNoPromt(cursor.getInt(offset + 7));
        entity.setPinyin(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setJianpin(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWord(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDisableStatus(cursor.getInt(offset + 11));
        entity.setUserType(cursor.getInt(offset + 12));
        entity.setOnlineStatus(cursor.getInt(offset + 13));
        entity.setUgUuid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRoleName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRoleNameEn(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setHeadWearUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStatus(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setRoleId(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setNicknamePinyin(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRemarksPinyin(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLatestIp(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLatestArea(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    @Override
    public final String updateKeyAfterInsert(ContactEntity entity, long rowId) {
        // The key is the friendUserUID string the caller set before the insert. The SQLite rowId
        // is therefore ignored and nothing is written back into the entity.
        return entity.getFriendUserUID();
    }
    
    @Override
    public String getKey(ContactEntity entity) {
        // A null entity yields a null key here rather than an exception.
        if(entity != null) {
            return entity.getFriendUserUID();
        } else {
            return null;
        }
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that the entity has setters, so updates and the
        // in-place readEntity are permitted.
        return true;
    }
    
    @Override
    public boolean hasKey(ContactEntity entity) {
        // Dereferences the entity without the null check getKey makes, so callers must pass a
        // non-null entity. An entity whose friendUserUID is null counts as having no key.
        return entity.getFriendUserUID() != null;
    }
    
}
