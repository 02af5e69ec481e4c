/*
 * Maps RoleConfigEntity objects to the ROLE_CONFIG_ENTITY table for greenDAO, keyed by the string
 * enName rather than the numeric roleId. All non-key fields are boxed types in nullable columns.
 * The Boolean showRoleName is stored as an INTEGER, 1 or 0. Reads and binds share the ordinals in
 * Properties: a value is read at cursor offset plus ordinal and bound as parameter ordinal plus
 * one.
 */
package com.lorbedor.imsdk.contact.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorbedor.imsdk.contact.model.RoleConfigEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.AbstractDao;

public class RoleConfigEntityDao extends AbstractDao<RoleConfigEntity, String> {

	public static final String TABLENAME = "ROLE_CONFIG_ENTITY";

	/** RoleConfigEntity中的属性映射 */
	public static class Properties {
		/**
		 * enName, not roleId, carries the primary-key flag, so lookups by key use this string.
		 */
		public static final Property EnName = new Property(0, String.class, "enName", true, "EN_NAME");
		public static final Property RoleId = new Property(1, Integer.class, "roleId", false, "ROLE_ID");
		public static final Property RoleName = new Property(2, String.class, "roleName", false, "ROLE_NAME");
		/**
		 * SQLite has no boolean column type, so this field maps to the INTEGER column
		 * SHOW_ROLE_NAME.
		 */
		public static final Property ShowRoleName = new Property(3, Boolean.class, "showRoleName", false, "SHOW_ROLE_NAME");
	}

	public RoleConfigEntityDao(DaoConfig config) {
		super(config);
	}

	public RoleConfigEntityDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** 创建数据库表 */
	public static void createTable(Database db, boolean ifNotExists) {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "").append("\"" + TABLENAME + "\" ").append("(");
		// A text key is not a rowid alias, so each row needs a non-null enName supplied by the
		// entity.
		sb.append("\"EN_NAME\" TEXT PRIMARY KEY NOT NULL ,"); // 0: enName
		sb.append("\"ROLE_ID\" INTEGER,"); // 1: roleId
		sb.append("\"ROLE_NAME\" TEXT,"); // 2: roleName
		sb.append("\"SHOW_ROLE_NAME\" INTEGER"); // 3: showRoleName
		sb.append(");");

		db.execSQL(sb.toString());
	}

	/** 删除数据库表 */
	public static void dropTable(Database db, boolean ifExists) {
		StringBuilder sb = new StringBuilder();
		sb.append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"" + TABLENAME + "\"");

		db.execSQL(sb.toString());
	}

	/** @inheritdoc */
	@Override
	public final boolean isEntityUpdateable() {
		return true;
	}

	/** @inheritdoc */
	@Override
	public String readKey(Cursor cursor, int offset) {
		// The key is read from offset + 0, the first of this entity's columns in the cursor.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, RoleConfigEntity entity, int offset) {
		entity.setEnName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setRoleId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setRoleName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		// Any non-zero stored value reads as true and 0 as false. For example, a stored 2 gives
		// true, and SQL NULL gives null.
		entity.setShowRoleName(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
	}

	/** @inheritdoc */
	@Override
	public final String updateKeyAfterInsert(RoleConfigEntity entity, long rowId) {
		// rowId is ignored because the key is the entity's own enName.
		return entity.getEnName();
	}

	/** @inheritdoc */
	@Override
	public String getKey(RoleConfigEntity entity) {
		return entity != null ? entity.getEnName() : null;
	}

	/** @inheritdoc */
	@Override
	public boolean hasKey(RoleConfigEntity entity) {
		// The entity is dereferenced without a check, so callers pass a non-null entity.
		return entity.getEnName() != null;
	}

	/** @inheritdoc */
	@Override
	public final void bindValues(SQLiteStatement stmt, RoleConfigEntity entity) {
		// Resets all parameters to NULL first, so a null field skipped below is stored as NULL and
		// not as a value from an earlier binding.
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
			// true binds 1L and false binds 0L. A null Boolean is skipped and stays NULL after
			// clearBindings.
			stmt.bindLong(4, showRoleName ? 1L : 0L);
		}
	}

	/** @inheritdoc */
	@Override
	public RoleConfigEntity readEntity(Cursor cursor, int offset) {
		// The constructor takes the four columns in ordinal order. The Boolean is decoded with the
		// same non-zero test as the in-place readEntity.
		return new RoleConfigEntity(
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // enName
				cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // roleId
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roleName
				cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // showRoleName
		);
	}

	/** @inheritdoc */
	@Override
	public final void bindValues(DatabaseStatement stmt, RoleConfigEntity entity) {
		// Same four parameters as the SQLiteStatement overload, through greenDAO's
		// DatabaseStatement. Both must change together.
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
			stmt.bindLong(4, showRoleName ? 1L : 0L);
		}
	}

}
