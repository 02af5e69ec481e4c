/*
 * Maps GroupEntity objects to the GROUP_ENTITY table for greenDAO, keyed by the string groupId.
 * The ten ordinals in Properties set the column positions shared by createTable, both readEntity
 * methods and both bindValues methods: a value is read at cursor offset plus ordinal and bound at
 * ordinal plus one. The text fields are nullable and round-trip null as SQL NULL. The four int
 * fields are primitives kept in NOT NULL columns, so they are bound and read without any null
 * check.
 */
package com.lorbedor.imsdk.contact.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorbedor.imsdk.contact.model.GroupEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.AbstractDao;

public class GroupEntityDao extends AbstractDao<GroupEntity, String> {

	public static final String TABLENAME = "GROUP_ENTITY";

	/** GroupEntity属性映射 */
	public static class Properties {
		public static final Property GroupId = new Property(0, String.class, "groupId", true, "GROUP_ID");
		public static final Property GroupName = new Property(1, String.class, "groupName", false, "GROUP_NAME");
		public static final Property GroupAvatar = new Property(2, String.class, "groupAvatar", false, "GROUP_AVATAR");
		/**
		 * int.class marks a primitive field, which is why createTable declares MSG_TOP NOT NULL,
		 * unlike the String columns.
		 */
		public static final Property MsgTop = new Property(3, int.class, "msgTop", false, "MSG_TOP");
		public static final Property MsgNoPromt = new Property(4, int.class, "msgNoPromt", false, "MSG_NO_PROMT");
		public static final Property Pinyin = new Property(5, String.class, "pinyin", false, "PINYIN");
		public static final Property Jianpin = new Property(6, String.class, "jianpin", false, "JIANPIN");
		public static final Property Word = new Property(7, String.class, "word", false, "WORD");
		public static final Property GroupStatus = new Property(8, int.class, "groupStatus", false, "GROUP_STATUS");
		public static final Property LeaveGroupStatus = new Property(9, int.class, "leaveGroupStatus", false, "LEAVE_GROUP_STATUS");
	}

	public GroupEntityDao(DaoConfig config) {
		super(config);
	}

	public GroupEntityDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** 创建数据库表 */
	public static void createTable(Database db, boolean ifNotExists) {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "").append("\"" + TABLENAME + "\" ").append("(");
		// The text primary key is not a rowid alias, so each row needs a non-null groupId taken
		// from the entity.
		sb.append("\"GROUP_ID\" TEXT PRIMARY KEY NOT NULL ,"); // 0: groupId
		sb.append("\"GROUP_NAME\" TEXT,"); // 1: groupName
		sb.append("\"GROUP_AVATAR\" TEXT,"); // 2: groupAvatar
		// NOT NULL matches the primitive int fields, which can never hold null when they are
		// bound.
		sb.append("\"MSG_TOP\" INTEGER NOT NULL ,"); // 3: msgTop
		sb.append("\"MSG_NO_PROMT\" INTEGER NOT NULL ,"); // 4: msgNoPromt
		sb.append("\"PINYIN\" TEXT,"); // 5: pinyin
		sb.append("\"JIANPIN\" TEXT,"); // 6: jianpin
		sb.append("\"WORD\" TEXT,"); // 7: word
		sb.append("\"GROUP_STATUS\" INTEGER NOT NULL ,"); // 8: groupStatus
		sb.append("\"LEAVE_GROUP_STATUS\" INTEGER NOT NULL "); // 9: leaveGroupStatus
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
		// The key is the first of this entity's columns, at offset + 0; a SQL NULL is returned as
		// null.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, GroupEntity entity, int offset) {
		// Columns 3, 4, 8 and 9 are read straight with getInt because their NOT NULL columns hold
		// no SQL NULL. The text columns go through isNull first.
		entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setGroupName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setGroupAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setMsgTop(cursor.getInt(offset + 3));
		entity.setMsgNoPromt(cursor.getInt(offset + 4));
		entity.setPinyin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setJianpin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setWord(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setGroupStatus(cursor.getInt(offset + 8));
		entity.setLeaveGroupStatus(cursor.getInt(offset + 9));
	}

	/** @inheritdoc */
	@Override
	public final String updateKeyAfterInsert(GroupEntity entity, long rowId) {
		// rowId is ignored because the key is the entity's own groupId.
		return entity.getGroupId();
	}

	/** @inheritdoc */
	@Override
	public String getKey(GroupEntity entity) {
		return entity != null ? entity.getGroupId() : null;
	}

	/** @inheritdoc */
	@Override
	public boolean hasKey(GroupEntity entity) {
		// The entity is dereferenced directly here, so it must not be null, unlike in getKey.
		return entity.getGroupId() != null;
	}

	/** @inheritdoc */
	@Override
	public final void bindValues(SQLiteStatement stmt, GroupEntity entity) {
		// Clears every parameter to NULL, so text fields skipped below because they are null are
		// stored as NULL and not as leftovers from an earlier binding.
		stmt.clearBindings();

		String groupId = entity.getGroupId();
		if (groupId != null) {
			stmt.bindString(1, groupId);
		}

		String groupName = entity.getGroupName();
		if (groupName != null) {
			stmt.bindString(2, groupName);
		}

		String groupAvatar = entity.getGroupAvatar();
		if (groupAvatar != null) {
			stmt.bindString(3, groupAvatar);
		}
		// Primitive ints are bound without a check, widened to long. For example, msgTop at
		// ordinal 3 goes to parameter 4.
		stmt.bindLong(4, entity.getMsgTop());
		stmt.bindLong(5, entity.getMsgNoPromt());

		String pinyin = entity.getPinyin();
		if (pinyin != null) {
			stmt.bindString(6, pinyin);
		}

		String jianpin = entity.getJianpin();
		if (jianpin != null) {
			stmt.bindString(7, jianpin);
		}

		String word = entity.getWord();
		if (word != null) {
			stmt.bindString(8, word);
		}
		// groupStatus (ordinal 8) and leaveGroupStatus (ordinal 9) go to parameters 9 and 10, the
		// last two.
		stmt.bindLong(9, entity.getGroupStatus());
		stmt.bindLong(10, entity.getLeaveGroupStatus());
	}

	/** @inheritdoc */
	@Override
	public GroupEntity readEntity(Cursor cursor, int offset) {
		// Arguments follow ordinal order. With offset 2, groupId is read from column 2 and
		// leaveGroupStatus from column 11.
		return new GroupEntity(
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupId
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupName
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupAvatar
				cursor.getInt(offset + 3), // msgTop
				cursor.getInt(offset + 4), // msgNoPromt
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pinyin
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // jianpin
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // word
				cursor.getInt(offset + 8), // groupStatus
				cursor.getInt(offset + 9) // leaveGroupStatus
		);
	}

	/** @inheritdoc */
	@Override
	public final void bindValues(DatabaseStatement stmt, GroupEntity entity) {
		// Mirrors the SQLiteStatement overload parameter for parameter through greenDAO's
		// DatabaseStatement. Keep both in step when a column changes.
		stmt.clearBindings();

		String groupId = entity.getGroupId();
		if (groupId != null) {
			stmt.bindString(1, groupId);
		}

		String groupName = entity.getGroupName();
		if (groupName != null) {
			stmt.bindString(2, groupName);
		}

		String groupAvatar = entity.getGroupAvatar();
		if (groupAvatar != null) {
			stmt.bindString(3, groupAvatar);
		}
		stmt.bindLong(4, entity.getMsgTop());
		stmt.bindLong(5, entity.getMsgNoPromt());

		String pinyin = entity.getPinyin();
		if (pinyin != null) {
			stmt.bindString(6, pinyin);
		}

		String jianpin = entity.getJianpin();
		if (jianpin != null) {
			stmt.bindString(7, jianpin);
		}

		String word = entity.getWord();
		if (word != null) {
			stmt.bindString(8, word);
		}
		stmt.bindLong(9, entity.getGroupStatus());
		stmt.bindLong(10, entity.getLeaveGroupStatus());
	}

}
