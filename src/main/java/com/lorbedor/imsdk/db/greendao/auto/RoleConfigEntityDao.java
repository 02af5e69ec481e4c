/*
 * Persists RoleConfigEntity rows in the table ROLE_CONFIG_ENTITY via greenDAO's AbstractDao, keyed
 * by the string enName in the first column. Unlike the primitive fields of the other tables,
 * roleId and showRoleName are wrapper types backed by nullable INTEGER columns, so every read
 * checks isNull and every bind skips null, keeping a missing value distinct from 0 or false.
 * Column order, cursor offsets 0 to 3 and parameter indexes 1 to 4 must change together.
 */
package com.lorbedor.imsdk.db.greendao.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorbedor.imsdk.db.greendao.RoleConfigEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "ROLE_CONFIG_ENTITY".
*/
public class RoleConfigEntityDao extends AbstractDao<RoleConfigEntity, String> {

    public static final String TABLENAME = "ROLE_CONFIG_ENTITY";

        /**
         * Properties of entity RoleConfigEntity.*/
    public static class Properties{
        /**
         * Ordinal 0 with the key flag set: enName is both the first column and the primary key.
         */
        public final static Property EnName = new Property(0, String.class, "enName", true, "EN_NAME");
        /**
         * Integer and Boolean rather than int and boolean, so these fields can be null and their
         * columns hold NULL.
         */
        public final static Property RoleId = new Property(1, Integer.class, "roleId", false, "ROLE_ID");
        public final static Property RoleName = new Property(2, String.class, "roleName", false, "ROLE_NAME");
        public final static Property ShowRoleName = new Property(3, Boolean.class, "showRoleName", false, "SHOW_ROLE_NAME");
    }


    public RoleConfigEntityDao(DaoConfig config) {
        super(config);
    }
    
    public RoleConfigEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    @Override
    public final boolean isEntityUpdateable(){
        return true;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ROLE_ID and SHOW_ROLE_NAME carry no NOT NULL, matching their wrapper types;
        // SHOW_ROLE_NAME stores the boolean as 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"ROLE_CONFIG_ENTITY\" (" +
                "\"EN_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: enName
                "\"ROLE_ID\" INTEGER," + // 1: roleId
                "\"ROLE_NAME\" TEXT," + // 2: roleName
                "\"SHOW_ROLE_NAME\" INTEGER);"); // 3: showRoleName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROLE_CONFIG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public String getKey(RoleConfigEntity entity) {
        if(entity != null) {
            return entity.getEnName();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RoleConfigEntity entity) {
        return entity.getEnName() != null;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from column offset + 0, since enName is the first column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * rowId is ignored; the key is the enName set on the entity before the insert.
     */
    @Override
    public final String updateKeyAfterInsert(RoleConfigEntity entity, long rowId) {
        return entity.getEnName();
    }
    
    /**
     * A NULL SHOW_ROLE_NAME gives null; otherwise a stored 1 gives true and 0 gives false. The
     * conditional around getShort(...) != 0 yields a Boolean, so null survives instead of turning
     * into false, and ROLE_ID likewise stays null rather than 0.
     */
    @Override
    public RoleConfigEntity readEntity(Cursor cursor, int offset) {
        RoleConfigEntity entity = new RoleConfigEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // enName
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // roleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roleName
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // showRoleName
        );
        return entity;
    }
     
    /**
     * Refreshes an existing instance with the same null handling as the constructor form, so both
     * must read the same columns.
     */
    @Override
    public void readEntity(Cursor cursor, RoleConfigEntity entity, int offset) {
        entity.setEnName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRoleId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRoleName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShowRoleName(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }

    /**
     * clearBindings sets all four parameters to NULL first, and each null field is then skipped,
     * so a null roleId is stored as NULL and reads back as null, not 0. For example, showRoleName
     * false binds 0 at index 4, while null binds nothing there.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, RoleConfigEntity entity) {
        stmt.clearBindings();

        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(1, enName);
        }
 
        Integer roleId = entity.getRoleId();
        if (roleId != null) {
            // roleId is unboxed and widened to long for binding.
            stmt.bindLong(2, roleId);
        }
 
        String roleName = entity.getRoleName();
        if (roleName != null) {
            stmt.bindString(3, roleName);
        }
 
        Boolean showRoleName = entity.getShowRoleName();
        if (showRoleName != null) {
            stmt.bindLong(4, showRoleName ? 1L: 0L);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; keep both in
     * step.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, RoleConfigEntity entity) {
        stmt.clearBindings();

        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(1, enName);
        }
 
        Integer roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindLong(2, roleId);
        }
 
        String roleName = entity.getRoleName();
        if (roleName != null) {
            stmt.bindString(3, roleName);
        }
 
        Boolean showRoleName = entity.getShowRoleName();
        if (showRoleName != null) {
            stmt.bindLong(4, showRoleName ? 1L: 0L);
        }
    }


}
