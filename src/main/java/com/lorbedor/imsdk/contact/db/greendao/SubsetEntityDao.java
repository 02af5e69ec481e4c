/*
 * Maps SubsetEntity objects to the SUBSET_ENTITY table for greenDAO, keyed by the string ugUuid.
 * Six ordinals in Properties fix the positions shared by createTable, the two readEntity methods
 * and the two bindValues methods. A value is read at cursor offset plus ordinal and bound at
 * ordinal plus one. The three text fields are nullable and round-trip null as SQL NULL. ugOrder is
 * a primitive long and ugType and delFlag are primitive ints, all in NOT NULL columns and handled
 * without null checks.
 */
package com.lorbedor.imsdk.contact.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorbedor.imsdk.contact.model.SubsetEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.AbstractDao;

public class SubsetEntityDao extends AbstractDao<SubsetEntity, String> {

	public static final String TABLENAME = "SUBSET_ENTITY";

	/** SubsetEntity属性映射 */
	public static class Properties {
		public static final Property UgUuid = new Property(0, String.class, "ugUuid", true, "UG_UUID");
		public static final Property UgName = new Property(1, String.class, "ugName", false, "UG_NAME");
		public static final Property UgUpdateDateTime = new Property(2, String.class, "ugUpdateDateTime", false, "UG_UPDATE_DATE_TIME");
		/**
		 * The one long.class property of this table; it is read with getLong so values beyond int
		 * range are kept.
		 */
		public static final Property UgOrder = new Property(3, long.class, "ugOrder", false, "UG_ORDER");
		public static final Property UgType = new Property(4, int.class, "ugType", false, "UG_TYPE");
		public static final Property DelFlag = new Property(5, int.class, "delFlag", false, "DEL_FLAG");
	}

	public SubsetEntityDao(DaoConfig config) {
		super(config);
	}

	public SubsetEntityDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** 创建数据库表 */
	public static void createTable(Database db, boolean ifNotExists) {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "").append("\"" + TABLENAME + "\" ").append("(");
		// A text primary key is not a rowid alias, so the entity must supply a non-null ugUuid for
		// every row.
		sb.append("\"UG_UUID\" TEXT PRIMARY KEY NOT NULL ,"); // 0: ugUuid
		sb.append("\"UG_NAME\" TEXT,"); // 1: ugName
		sb.append("\"UG_UPDATE_DATE_TIME\" TEXT,"); // 2: ugUpdateDateTime
		// These three NOT NULL columns match primitive fields, which can never hold null when
		// bound.
		sb.append("\"UG_ORDER\" INTEGER NOT NULL ,"); // 3: ugOrder
		sb.append("\"UG_TYPE\" INTEGER NOT NULL ,"); // 4: ugType
		sb.append("\"DEL_FLAG\" INTEGER NOT NULL "); // 5: delFlag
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
		// The key is at offset + 0; offset is where this entity's columns start in the cursor row.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, SubsetEntity entity, int offset) {
		entity.setUgUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setUgName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setUgUpdateDateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		// getLong, not getInt, keeps the full 64-bit ugOrder. The int columns that follow use
		// getInt, with no isNull check since their columns are NOT NULL.
		entity.setUgOrder(cursor.getLong(offset + 3));
		entity.setUgType(cursor.getInt(offset + 4));
		entity.setDelFlag(cursor.getInt(offset + 5));
	}

	/** @inheritdoc */
	@Override
	public final String updateKeyAfterInsert(SubsetEntity entity, long rowId) {
		// rowId is ignored because the key is the entity's own ugUuid, not the SQLite row id.
		return entity.getUgUuid();
	}

	/** @inheritdoc */
	@Override
	public String getKey(SubsetEntity entity) {
		return entity != null ? entity.getUgUuid() : null;
	}

	/** @inheritdoc */
	@Override
	public boolean hasKey(SubsetEntity entity) {
		// entity is dereferenced directly, so it must not be null here, unlike in getKey.
		return entity.getUgUuid() != null;
	}

	/** @inheritdoc */
	@Override
	public final void bindValues(SQLiteStatement stmt, SubsetEntity entity) {
		// clearBindings sets every parameter to NULL, so a text field skipped below is stored as
		// NULL and not as a previous statement value.
		stmt.clearBindings();

		String ugUuid = entity.getUgUuid();
		if (ugUuid != null) {
			stmt.bindString(1, ugUuid);
		}

		String ugName = entity.getUgName();
		if (ugName != null) {
			stmt.bindString(2, ugName);
		}

		String ugUpdateDateTime = entity.getUgUpdateDateTime();
		if (ugUpdateDateTime != null) {
			stmt.bindString(3, ugUpdateDateTime);
		}
		// ugOrder is bound as its long value directly, and ugType and delFlag are widened from
		// int. For example, delFlag at ordinal 5 goes to parameter 6.
		stmt.bindLong(4, entity.getUgOrder());
		stmt.bindLong(5, entity.getUgType());
		stmt.bindLong(6, entity.getDelFlag());
	}

	/** @inheritdoc */
	@Override
	public SubsetEntity readEntity(Cursor cursor, int offset) {
		// Arguments follow ordinal order. With offset 0, ugUuid comes from column 0 and delFlag
		// from column 5.
		return new SubsetEntity(
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ugUuid
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ugName
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ugUpdateDateTime
				cursor.getLong(offset + 3), // ugOrder
				cursor.getInt(offset + 4), // ugType
				cursor.getInt(offset + 5) // delFlag
		);
	}

	/** @inheritdoc */
	@Override
	public final void bindValues(DatabaseStatement stmt, SubsetEntity entity) {
		// Binds exactly as the SQLiteStatement overload, through greenDAO's DatabaseStatement. A
		// column change needs editing in both.
		stmt.clearBindings();

		String ugUuid = entity.getUgUuid();
		if (ugUuid != null) {
			stmt.bindString(1, ugUuid);
		}

		String ugName = entity.getUgName();
		if (ugName != null) {
			stmt.bindString(2, ugName);
		}

		String ugUpdateDateTime = entity.getUgUpdateDateTime();
		if (ugUpdateDateTime != null) {
			stmt.bindString(3, ugUpdateDateTime);
		}
		stmt.bindLong(4, entity.getUgOrder());
		stmt.bindLong(5, entity.getUgType());
		stmt.bindLong(6, entity.getDelFlag());
	}

}
