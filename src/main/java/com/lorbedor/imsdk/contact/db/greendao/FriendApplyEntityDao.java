/*
 * Maps FriendApplyEntity objects to the FRIEND_APPLY_ENTITY SQLite table for greenDAO's
 * AbstractDao, keyed by the string hashKey. The ordinals in Properties fix each column's place: a
 * value is read from the cursor at offset plus ordinal and bound to a statement at ordinal plus
 * one. createTable, both readEntity methods and both bindValues methods must therefore keep the
 * same four-column order. Every non-key field is a boxed type in a nullable column, so a Java null
 * is stored as SQL NULL and read back as null.
 */
package com.lorbedor.imsdk.contact.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorbedor.imsdk.contact.model.FriendApplyEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.AbstractDao;

public class FriendApplyEntityDao extends AbstractDao<FriendApplyEntity, String> {

	public static final String TABLENAME = "FRIEND_APPLY_ENTITY";

	/** FriendApplyEntity中的属性映射 */
	public static class Properties {
		/**
		 * Ordinal 0 carries the primary-key flag. getKey returns this value, and it is bound as
		 * parameter 1.
		 */
		public static final Property HashKey = new Property(0, String.class, "hashKey", true, "HASH_KEY");
		public static final Property BeStatus = new Property(1, Integer.class, "beStatus", false, "BE_STATUS");
		public static final Property LatestUpdateTime = new Property(2, String.class, "latestUpdateTime", false, "LATEST_UPDATE_TIME");
		public static final Property IsRead = new Property(3, Integer.class, "isRead", false, "IS_READ");
	}

	public FriendApplyEntityDao(DaoConfig config) {
		super(config);
	}

	public FriendApplyEntityDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** 创建数据库表 */
	public static void createTable(Database db, boolean ifNotExists) {
		StringBuilder sb = new StringBuilder();
		// If ifNotExists is true, the statement does nothing when the table already exists. If it
		// is false, execSQL fails on an existing table.
		sb.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "").append("\"" + TABLENAME + "\" ").append("(");
		// A TEXT primary key is not an alias for the SQLite rowid, so every row needs a non-null
		// hashKey supplied by the entity.
		sb.append("\"HASH_KEY\" TEXT PRIMARY KEY NOT NULL ,"); // 0: hashKey
		sb.append("\"BE_STATUS\" INTEGER,"); // 1: beStatus
		sb.append("\"LATEST_UPDATE_TIME\" TEXT,"); // 2: latestUpdateTime
		sb.append("\"IS_READ\" INTEGER"); // 3: isRead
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
		// offset is the cursor index of this entity's first column, so the key is at offset + 0. A
		// SQL NULL comes back as Java null.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, FriendApplyEntity entity, int offset) {
		// Fills an existing object in place. Each column is checked with isNull first, so SQL NULL
		// reaches the boxed setters as null.
		entity.setHashKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setBeStatus(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setLatestUpdateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setIsRead(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
	}

	/** @inheritdoc */
	@Override
	public final String updateKeyAfterInsert(FriendApplyEntity entity, long rowId) {
		// rowId is ignored, because the key is the entity's own hashKey and not the SQLite row id.
		return entity.getHashKey();
	}

	/** @inheritdoc */
	@Override
	public String getKey(FriendApplyEntity entity) {
		return entity != null ? entity.getHashKey() : null;
	}

	/** @inheritdoc */
	@Override
	public boolean hasKey(FriendApplyEntity entity) {
		// Unlike getKey, this calls entity directly, so entity must not be null.
		return entity.getHashKey() != null;
	}

	/** @inheritdoc */
	@Override
	public final void bindValues(SQLiteStatement stmt, FriendApplyEntity entity) {
		// clearBindings resets every parameter to NULL. A field skipped below because it is null
		// is then written as NULL, not left with a value from an earlier use of the same
		// statement.
		stmt.clearBindings();

		String hashKey = entity.getHashKey();
		if (hashKey != null) {
			stmt.bindString(1, hashKey);
		}

		Integer beStatus = entity.getBeStatus();
		if (beStatus != null) {
			// The Integer is unboxed and widened to long; for example, beStatus 2 is bound as 2L
			// at parameter 2.
			stmt.bindLong(2, beStatus);
		}

		String latestUpdateTime = entity.getLatestUpdateTime();
		if (latestUpdateTime != null) {
			stmt.bindString(3, latestUpdateTime);
		}

		Integer isRead = entity.getIsRead();
		if (isRead != null) {
			stmt.bindLong(4, isRead);
		}
	}

	/** @inheritdoc */
	@Override
	public FriendApplyEntity readEntity(Cursor cursor, int offset) {
		return new FriendApplyEntity(
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // hashKey
				cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // beStatus
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // latestUpdateTime
				cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // isRead
		);
	}

	/** @inheritdoc */
	@Override
	public final void bindValues(DatabaseStatement stmt, FriendApplyEntity entity) {
		// Binds the same parameters as the SQLiteStatement overload, through greenDAO's
		// DatabaseStatement. A column change has to be made in both.
		stmt.clearBindings();

		String hashKey = entity.getHashKey();
		if (hashKey != null) {
			stmt.bindString(1, hashKey);
		}

		Integer beStatus = entity.getBeStatus();
		if (beStatus != null) {
			stmt.bindLong(2, beStatus);
		}

		String latestUpdateTime = entity.getLatestUpdateTime();
		if (latestUpdateTime != null) {
			stmt.bindString(3, latestUpdateTime);
		}

		Integer isRead = entity.getIsRead();
		if (isRead != null) {
			stmt.bindLong(4, isRead);
		}
	}

}
