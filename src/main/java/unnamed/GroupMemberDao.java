/*
 * Keeps each group's members in its own SQLite table, member_<groupId>, inside the signed-in
 * user's database from the greenDAO session. Most entry points first call tableExists, which
 * checks a static cache before sqlite_master. They then create the table or run migrateTable to
 * add columns older tables lack, and only then touch rows through the raw SQLiteDatabase. Writes
 * go through synchronized upserts that look up the userUid row before choosing update or insert.
 * Reads left-join ROLE_CONFIG_ENTITY on roleId to attach display role names, and two helpers turn
 * cursor rows into GroupMember objects.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.lorbedor.imsdk.db.greendao.auto.DaoSession;
import com.lorbedor.imsdk.netty.model.GroupMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.database.sqlite.SQLiteDatabase;
import org.greenrobot.greendao.database.Database;

/**
 * 群聊成员列表 Dao
 */
public class GroupMemberDao {

    /**
     * The database is chosen by the uid in the SDK config, so every call here works on whichever
     * user is configured at the moment of the call.
     */
    public final DaoSession getDaoSession() {
        return DatabaseHelper.getInstance().getDaoSession(SdkManager.getInstance().getConfig().getUserUid());
    }

    /**
     * 群 id 和数据库表的缓存
     */
    public static Map<String, String> tableExistsCache = new ConcurrentHashMap<>();

    /**
     * This raw name is what sqlite_master stores, so tableExists matches against this unquoted
     * form while SQL statements use quotedTableName.
     */
    public static String getTableName(String groupId) {
        return "member_" + groupId;
    }

    /**
     * Empties the shared existence cache, which is keyed only by group id with "1" for found and
     * "0" for not found, so the next tableExists goes back to sqlite_master.
     */
    public static void clearTableCache() {
        tableExistsCache.clear();
    }

    /**
     * Wraps the name in double quotes and doubles any embedded quote so the group id is read as
     * one SQLite identifier; e.g. group id a"b becomes "member_a""b".
     */
    private static String quotedTableName(String groupId) {
        return "\"" + getTableName(groupId).replace("\"", "\"\"") + "\"";
    }


    /**
     * A null cursor is ignored and closing errors are swallowed, so cleanup never replaces the
     * caller's result with an exception.
     */
    public void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Drops the table and forgets its cache entry, so a later tableExists queries sqlite_master
     * again instead of answering true from the cache.
     */
    public void dropTable(String groupId) {
        DaoSession daoSession = getDaoSession();
        SQLiteDatabase db = (SQLiteDatabase) daoSession.getDatabase().getRawDatabase();
        String table = quotedTableName(groupId);
        String sql = "DROP TABLE IF EXISTS " + table;
        db.execSQL(sql);
        tableExistsCache.remove(groupId);
    }

    /**
     * Columns created here must stay in step with migrateTable, getMemberColumns and both row
     * helpers. userUid is the primary key, so there is at most one row per user. Any SQL error is
     * printed and swallowed, and callers carry on without being told.
     */
    public void createTable(Database db, String groupId) {
        try {
            String table = quotedTableName(groupId);
            StringBuilder builder = new StringBuilder();
            builder.append("create table IF NOT EXISTS ").append(table)
                    .append("(")
                    .append("userUid").append(" VARCHAR (50) primary key,")
                    .append("userName").append(" VARCHAR (50),")
                    .append("userNickname").append(" VARCHAR (50),")
                    .append("userAvatar").append(" text,")
                    .append("remarks").append(" VARCHAR (50) ,")
                    .append("nicknameInGroup").append(" VARCHAR (50),")
                    .append("role").append(" integer DEFAULT (0),")
                    .append("status").append(" integer DEFAULT (0),")
                    .append("disableStatus").append(" integer DEFAULT (0),")
                    .append("activityScore").append(" integer DEFAULT (0),")
                    .append("dailyScore").append(" integer DEFAULT (0),")
                    .append("roleName").append(" text,")
                    .append("roleNameEn").append(" text,")
                    .append("headWearUrl").append(" text,")
                    .append("roleId").append(" integer DEFAULT (0)")
                    .append(")");
            String sql = builder.toString();
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each probe selects one column; preparing the query fails when that column is missing, and
     * the catch then adds it with ALTER TABLE. Only the first column of each group is probed, so
     * roleNameEn and headWearUrl are added together with roleName, and dailyScore together with
     * activityScore. Errors from the ALTER statements reach the outer catch and are dropped.
     */
    public final void migrateTable(Database db, String groupId) {
        String table = quotedTableName(groupId);
        String sql;
        Cursor cursor = null;
        // 旧表缺少的列依次补上，任一步失败则不再继续
        try {
            try {
                sql = "select member.roleName from " + table + " as member";
                cursor = db.rawQuery(sql, new String[]{});
            } catch (Exception e) {
                sql = "alter table " + table + " add column roleName text";
                db.execSQL(sql);
                sql = "alter table " + table + " add column roleNameEn text";
                db.execSQL(sql);
                sql = "alter table " + table + " add column headWearUrl text";
                db.execSQL(sql);
            }
            // Each probe's cursor is closed before the variable is reused for the next probe; the
            // finally closes the last one.
            closeCursor(cursor);
            try {
                sql = "select member.roleId from " + table + " as member";
                cursor = db.rawQuery(sql, new String[]{});
            } catch (Exception e) {
                sql = "alter table " + table + " add column roleId integer DEFAULT (0)";
                db.execSQL(sql);
            }
            closeCursor(cursor);
            try {
                sql = "select member.activityScore from " + table + " as member";
                cursor = db.rawQuery(sql, new String[]{});
            } catch (Exception e) {
                sql = "alter table " + table + " add column activityScore integer DEFAULT (0)";
                db.execSQL(sql);
                sql = "alter table " + table + " add column dailyScore integer DEFAULT (0)";
                db.execSQL(sql);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Only a cached "1" short-circuits; a cached "0" still re-queries sqlite_master, so a table
     * created later is seen on the next call.
     */
    public boolean tableExists(String groupId, Database database) {
        String exists = tableExistsCache.get(groupId);
        if (exists != null && exists.equals("1")) {
            return true;
        }
        // The unquoted table name is bound as a parameter, because sqlite_master stores names
        // without the identifier quotes.
        String sql = "select count(*) from sqlite_master WHERE type='table' AND name=?";
        Cursor cursor = database.rawQuery(sql, new String[]{getTableName(groupId)});
        if (cursor != null && cursor.moveToFirst()) {
            String count = cursor.getString(0);
            // The count is read as text, so "1" means the table exists and any other count means
            // it does not.
            if (count.equals("1")) {
                cursor.close();
                tableExistsCache.put(groupId, "1");
                return true;
            } else {
                cursor.close();
                tableExistsCache.put(groupId, "0");
                return false;
            }
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Inserts when the row is missing and always writes status, 0 for a simple member and 1
     * otherwise, since update is false and hasStatus is true.
     */
    public boolean saveMember(String groupId, GroupMember member, boolean isSimpleMember) {
        DaoSession daoSession = getDaoSession();
        Database database = daoSession.getDatabase();
        if (!tableExists(groupId, database)) {
            createTable(database, groupId);
        } else {
            migrateTable(daoSession.getDatabase(), groupId);
        }
        return upsertMember(groupId, database, member, false, true, isSimpleMember);
    }

    /**
     * Marks the user as present with status 1 without needing a full GroupMember.
     */
    public boolean addMember(String groupId, String userUid) {
        DaoSession daoSession = getDaoSession();
        Database database = daoSession.getDatabase();
        if (!tableExists(groupId, database)) {
            createTable(database, groupId);
        } else {
            migrateTable(daoSession.getDatabase(), groupId);
        }
        return upsertMemberStatus(groupId, userUid, database);
    }

    /**
     * Only updates an existing row: a member not yet stored is not inserted and the call returns
     * false. Status is written only when hasStatus is true.
     */
    public boolean updateMember(String groupId, GroupMember member,
                                boolean hasStatus,
                                boolean isSimpleMember
    ) {
        DaoSession daoSession = getDaoSession();
        Database database = daoSession.getDatabase();
        if (!tableExists(groupId, database)) {
            createTable(database, groupId);
        } else {
            migrateTable(daoSession.getDatabase(), groupId);
        }
        return upsertMember(groupId, database, member, true, hasStatus, isSimpleMember);
    }

    /**
     * Synchronized on this DAO instance, so the lookup and the following update or insert don't
     * interleave with another upsert through the same instance.
     */
    public final synchronized boolean upsertMemberStatus(String groupId, String userUid, Database database) {
        ContentValues values = new ContentValues();
        values.put("userUid", userUid);
        values.put("status", 1);
        SQLiteDatabase db = (SQLiteDatabase) database.getRawDatabase();
        Cursor cursor = db.query(quotedTableName(groupId)
                , new String[]{"userUid"}
                , "userUid" + "=?",
                new String[]{userUid}, null, null, null);
        long id;
        // A row found by uid is updated; otherwise a row holding only userUid and status is
        // inserted, and the other columns take their defaults or stay null.
        if (cursor != null && cursor.getCount() > 0) {
            id = db.update(quotedTableName(groupId), values
                    , "userUid" + "=?"
                    , new String[]{userUid});
        } else {
            id = db.insert(quotedTableName(groupId), null, values);
        }
        if (cursor != null) {
            cursor.close();
        }
        // update returns the number of rows changed and insert the new rowid or -1, so both give
        // true only when a row was written.
        return id > 0;
    }

    /**
     * Projection for searchMembers; it must contain every column addMemberFromCursor reads,
     * because a missing one makes getColumnIndex return -1. status is left out since the query
     * already filters on it.
     */
    public final String[] getMemberColumns() {
        return new String[]{
                "userUid",
                "userName",
                "userNickname",
                "userAvatar",
                "remarks",
                "nicknameInGroup",
                "role",
                "disableStatus",
                "activityScore",
                "dailyScore",
                "roleName",
                "roleNameEn",
                "headWearUrl",
                "roleId",
        };
    }

    /**
     * Builds the column values, finds the row by userUid, then updates it or, when update is
     * false, inserts it. Returns false without touching the table when the member has no uid.
     */
    public final synchronized boolean upsertMember(String groupId, Database database
            , GroupMember member, boolean update, boolean hasStatus, boolean isSimpleMember
    ) {
        ContentValues values = new ContentValues();
        if (TextUtils.isEmpty(member.getUserUid())) {
            return false;
        }
        values.put("userUid", member.getUserUid());

        // Empty text fields are skipped, so an update does not blank out values stored earlier.
        if (!TextUtils.isEmpty(member.getUserName())) {
            values.put("userName", member.getUserName());
        }

        if (!TextUtils.isEmpty(member.getUserNickname())) {
            values.put("userNickname", member.getUserNickname());
        }

        if (!TextUtils.isEmpty(member.getUserAvatar())) {
            values.put("userAvatar", member.getUserAvatar());
        }

        if (!TextUtils.isEmpty(member.getRemarks())) {
            values.put("remarks", member.getRemarks());
        }

        if (!TextUtils.isEmpty(member.getNicknameInGroup())) {
            values.put("nicknameInGroup", member.getNicknameInGroup());
        }

        // A negative role is treated as not provided and leaves the stored role unchanged.
        if (member.getRole() >= 0) {
            values.put("role", member.getRole());
        }

        // Status is written on every call with update false and on updates only when hasStatus is
        // set; e.g. updateMember with hasStatus false keeps the stored status.
        if (!update || hasStatus) {
            values.put("status", isSimpleMember ? 0 : 1);
        }
        // These fields are written on every call, so a null role name on the member replaces a
        // stored one. Scores are not written here; updateScores sets them.
        values.put("disableStatus", member.getDisableStatus());

        values.put("roleName", member.getRoleName());
        values.put("roleNameEn", member.getRoleNameEn());
        values.put("headWearUrl", member.getHeadWearUrl());
        values.put("roleId", member.getRoleId());

        String s = String.format("select * from %s where userUid=?", quotedTableName(groupId));
        SQLiteDatabase db = (SQLiteDatabase) database.getRawDatabase();
        Cursor cursor = db.rawQuery(s, new String[]{member.getUserUid()});
        long id = 0;
        // With update true and no existing row, id stays 0 and the method returns false.
        if (cursor != null && cursor.getCount() > 0) {
            // 更新用户数据
            id = db.update(quotedTableName(groupId)
                    , values
                    , "userUid" + "=?"
                    , new String[]{member.getUserUid()});
        } else if (!update) {
            id = db.insert(quotedTableName(groupId), null, values);
        }
        if (cursor != null) {
            cursor.close();
        }
        return id > 0;
    }

    /**
     * Maps the current row of the plain member projection onto a new GroupMember and appends it;
     * the cursor must already be positioned on a row. The lint suppression covers getColumnIndex
     * possibly returning -1.
     */
    @SuppressLint("Range")
    public final void addMemberFromCursor(List<GroupMember> members, Cursor cursor) {
        String uid = cursor.getString(cursor.getColumnIndex("userUid"));
        String userName = cursor.getString(cursor.getColumnIndex("userName"));
        String nickname = cursor.getString(cursor.getColumnIndex("userNickname"));
        String avatar = cursor.getString(cursor.getColumnIndex("userAvatar"));
        String remarks = cursor.getString(cursor.getColumnIndex("remarks"));
        String groupNickname = cursor.getString(cursor.getColumnIndex("nicknameInGroup"));
        int role = cursor.getInt(cursor.getColumnIndex("role"));
        int disableStatus = cursor.getInt(cursor.getColumnIndex("disableStatus"));

        int activityScore = cursor.getInt(cursor.getColumnIndex("activityScore"));
        int dailyScore = cursor.getInt(cursor.getColumnIndex("dailyScore"));
        String roleName = cursor.getString(cursor.getColumnIndex("roleName"));
        String roleNameEn = cursor.getString(cursor.getColumnIndex("roleNameEn"));
        String headWearUrl = cursor.getString(cursor.getColumnIndex("headWearUrl"));
        int roleId = cursor.getInt(cursor.getColumnIndex("roleId"));

        GroupMember member = new GroupMember();
        member.setUserUid(uid);
        member.setUserName(userName);
        member.setUserNickname(nickname);
        member.setUserAvatar(avatar);
        member.setRemarks(remarks);
        member.setNicknameInGroup(groupNickname);
        member.setRole(role);
        member.setDisableStatus(disableStatus);
        member.setActivityScore(activityScore);
        member.setDailyScore(dailyScore);
        member.setRoleName(roleName);
        member.setRoleNameEn(roleNameEn);
        member.setHeadWearUrl(headWearUrl);
        member.setRoleId(roleId);

        members.add(member);
    }

    /**
     * Like addMemberFromCursor but for rows of the ROLE_CONFIG_ENTITY join: role names come from
     * the joined ROLE_NAME and EN_NAME columns, and headWearUrl and roleId are not read.
     */
    @SuppressLint("Range")
    public final void addMemberFromJoinCursor(List<GroupMember> members, Cursor cursor) {
        String uid = cursor.getString(cursor.getColumnIndex("userUid"));
        String userName = cursor.getString(cursor.getColumnIndex("userName"));
        String nickname = cursor.getString(cursor.getColumnIndex("userNickname"));
        String avatar = cursor.getString(cursor.getColumnIndex("userAvatar"));
        String remarks = cursor.getString(cursor.getColumnIndex("remarks"));
        String groupNickname = cursor.getString(cursor.getColumnIndex("nicknameInGroup"));
        int role = cursor.getInt(cursor.getColumnIndex("role"));
        int disableStatus = cursor.getInt(cursor.getColumnIndex("disableStatus"));

        int activityScore = cursor.getInt(cursor.getColumnIndex("activityScore"));
        int dailyScore = cursor.getInt(cursor.getColumnIndex("dailyScore"));
        String roleName = cursor.getString(cursor.getColumnIndex("ROLE_NAME"));
        String roleNameEn = cursor.getString(cursor.getColumnIndex("EN_NAME"));
        Integer showRoleName = cursor.getInt(cursor.getColumnIndex("SHOW_ROLE_NAME"));

        GroupMember member = new GroupMember();
        member.setUserUid(uid);
        member.setUserName(userName);
        member.setUserNickname(nickname);
        member.setUserAvatar(avatar);
        member.setRemarks(remarks);
        member.setNicknameInGroup(groupNickname);
        member.setRole(role);
        member.setDisableStatus(disableStatus);
        member.setActivityScore(activityScore);
        member.setDailyScore(dailyScore);
        // Role names are copied only when the joined config has SHOW_ROLE_NAME equal to 1;
        // otherwise they stay unset on the member.
        if (showRoleName != null && showRoleName == 1) {
            member.setRoleName(roleName);
            member.setRoleNameEn(roleNameEn);
        }

        members.add(member);
    }

    /**
     * Returns an empty list, without creating the table, when the group has none. Matches status 0
     * rows whose remarks, group nickname or nickname contain searchCode. Errors are printed, and
     * whatever was collected so far is returned.
     */
    public List<GroupMember> searchMembers(
            String groupId,
            String searchCode,
            boolean filterMyself,
            boolean filterGroupOwner,
            boolean filterDoctor
    ) {
        List<GroupMember> groupMembers = new ArrayList<>();
        DaoSession daoSession = getDaoSession();
        if (!tableExists(groupId, daoSession.getDatabase())) {
            return groupMembers;
        }
        SQLiteDatabase db = (SQLiteDatabase) daoSession.getDatabase().getRawDatabase();
        try {
            StringBuilder query = new StringBuilder();
            query.append("status").append("=0 and (");
            query.append("remarks").append(" like ? or ");
            query.append("nicknameInGroup").append(" like ? or ");
            query.append("userNickname").append(" like ?)");

            // When filterMyself is false, the current user's uid is excluded; this adds a fourth
            // placeholder that the argument array below must supply.
            if (!filterMyself) {
                query.append(" and ")
                        .append("userUid")
                        .append(" !=?");
            }

            // When filterGroupOwner is false, rows with role 1 are excluded, and when filterDoctor
            // is false, rows with role 2 are excluded.
            if (!filterGroupOwner) {
                query.append(" and ")
                        .append("role")
                        .append(" !=")
                        .append(1);
            }

            if (!filterDoctor) {
                query.append(" and ")
                        .append("role")
                        .append(" !=")
                        .append(2);
            }
            // Role 3 is excluded whatever the flags say.
            query.append(" and ")
                    .append("role")
                    .append(" !=")
                    .append(3);

            // searchCode is wrapped for a contains match, e.g. "an" becomes "%an%"; any % or _
            // inside it also acts as a LIKE wildcard.
            String like = "%" + searchCode + "%";
            // Arguments must follow placeholder order: the three LIKE values, then the uid only
            // when the uid clause was added.
            Cursor cursor = db.query(quotedTableName(groupId)
                    , getMemberColumns()
                    , query.toString()
                    , filterMyself ? new String[]{like, like, like}
                            : new String[]{like, like, like, SdkManager.getInstance().getConfig().getUserUid()}
                    , null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    addMemberFromCursor(groupMembers, cursor);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupMembers;
    }

    /**
     * Never returns null: when no row matches or the query fails, the fresh GroupMember comes back
     * with its fields unset. The table is created or migrated first.
     */
    @SuppressLint("Range")
    public GroupMember getGroupMember(String groupId, String userUid) {
        GroupMember groupMember = new GroupMember();
        try {
            DaoSession daoSession = getDaoSession();
            if (!tableExists(groupId, daoSession.getDatabase())) {
                createTable(daoSession.getDatabase(), groupId);
            } else {
                migrateTable(daoSession.getDatabase(), groupId);
            }
            Database database = daoSession.getDatabase();
            String table = quotedTableName(groupId);
            StringBuilder sql = new StringBuilder();
            // The ON clause takes the role table name from RoleConfigDao, while the select list
            // names ROLE_CONFIG_ENTITY directly, so both must refer to the same table.
            sql.append("SELECT ")
                    .append(table + ".userUid,")
                    .append(table + ".userName,")
                    .append(table + ".userNickname,")
                    .append(table + ".userAvatar,")
                    .append(table + ".remarks,")
                    .append(table + ".nicknameInGroup,")
                    .append(table + ".role,")
                    .append(table + ".roleId,")
                    .append(table + ".disableStatus,")
                    .append(table + ".activityScore,")
                    .append(table + ".dailyScore,")
                    .append("ROLE_CONFIG_ENTITY.EN_NAME,")
                    .append("ROLE_CONFIG_ENTITY.ROLE_NAME,")
                    .append("ROLE_CONFIG_ENTITY.SHOW_ROLE_NAME ")
                    .append(" FROM ")
                    .append(table)
                    .append(" LEFT JOIN ROLE_CONFIG_ENTITY")
                    .append(" ON " + table + ".roleId")
                    .append(" = " + RoleConfigDao.getEntityDao().getTablename() + ".ROLE_ID")
                    .append(" WHERE ")
                    .append(table + ".userUid=?");

            Cursor cursor = database.rawQuery(sql.toString(), new String[]{userUid});
            if (cursor != null && cursor.getCount() > 0) {
                // Rows are walked from last to first, each overwriting the same object, so the
                // first row's values are the ones kept. More than one row can only come from
                // several role configs sharing a ROLE_ID.
                cursor.moveToLast();
                do {
                    String uid = cursor.getString(cursor.getColumnIndex("userUid"));
                    String userName = cursor.getString(cursor.getColumnIndex("userName"));
                    String nickname = cursor.getString(cursor.getColumnIndex("userNickname"));
                    String avatar = cursor.getString(cursor.getColumnIndex("userAvatar"));
                    String remarks = cursor.getString(cursor.getColumnIndex("remarks"));
                    String groupNickname = cursor.getString(cursor.getColumnIndex("nicknameInGroup"));
                    int role = cursor.getInt(cursor.getColumnIndex("role"));
                    int roleId = cursor.getInt(cursor.getColumnIndex("roleId"));

                    int disableStatus = cursor.getInt(cursor.getColumnIndex("disableStatus"));
                    int activityScore = cursor.getInt(cursor.getColumnIndex("activityScore"));
                    int dailyScore = cursor.getInt(cursor.getColumnIndex("dailyScore"));

                    Integer showRoleName = cursor.getInt(cursor.getColumnIndex("SHOW_ROLE_NAME"));

                    String roleName = "";
                    String roleNameEn = "";
                    // Unlike the join helper, hidden role names are set to empty strings rather
                    // than left unset.
                    if (showRoleName != null && showRoleName == 1) {
                        roleName = cursor.getString(cursor.getColumnIndex("ROLE_NAME"));
                        roleNameEn = cursor.getString(cursor.getColumnIndex("EN_NAME"));
                    }

                    groupMember.setUserUid(uid);
                    groupMember.setUserName(userName);
                    groupMember.setUserNickname(nickname);
                    groupMember.setUserAvatar(avatar);
                    groupMember.setRemarks(remarks);
                    groupMember.setNicknameInGroup(groupNickname);
                    groupMember.setRole(role);
                    groupMember.setDisableStatus(disableStatus);
                    groupMember.setActivityScore(activityScore);
                    groupMember.setDailyScore(dailyScore);
                    groupMember.setRoleId(roleId);
                    groupMember.setRoleName(roleName);
                    groupMember.setRoleNameEn(roleNameEn);

                } while (cursor.moveToPrevious());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupMember;
    }

    /**
     * Lists status 0 members with their display role names, creating or migrating the table first;
     * errors are printed and the list built so far is returned.
     */
    public List<GroupMember> getGroupMembers(String groupId) {
        List<GroupMember> groupMembers = new ArrayList<>();
        try {
            DaoSession daoSession = getDaoSession();
            SQLiteDatabase db = (SQLiteDatabase) daoSession.getDatabase().getRawDatabase();
            if (!tableExists(groupId, daoSession.getDatabase())) {
                createTable(daoSession.getDatabase(), groupId);
            } else {
                migrateTable(daoSession.getDatabase(), groupId);
            }
            String table = quotedTableName(groupId);
            StringBuilder sql = new StringBuilder();
            // Ordering by role descending puts higher role values first, e.g. stored roles 0, 2, 1
            // come out as 2, 1, 0.
            sql.append("SELECT ")
                    .append(table + ".userUid, ")
                    .append(table + ".userName, ")
                    .append(table + ".userNickname, ")
                    .append(table + ".userAvatar, ")
                    .append(table + ".remarks, ")
                    .append(table + ".nicknameInGroup, ")
                    .append(table + ".role, ")
                    .append(table + ".status, ")
                    .append(table + ".disableStatus, ")
                    .append(table + ".activityScore, ")
                    .append(table + ".dailyScore, ")
                    .append("ROLE_CONFIG_ENTITY.EN_NAME, ")
                    .append("ROLE_CONFIG_ENTITY.ROLE_NAME, ")
                    .append("ROLE_CONFIG_ENTITY.SHOW_ROLE_NAME")
                    .append(" FROM ")
                    .append(table)
                    .append(" LEFT JOIN ROLE_CONFIG_ENTITY")
                    .append(" ON " + table + ".roleId")
                    .append(" = ROLE_CONFIG_ENTITY.ROLE_ID")
                    .append(" WHERE ")
                    .append(table + ".status = 0")
                    .append(" ORDER BY ")
                    .append(table + ".role DESC");

            Cursor cursor = db.rawQuery(sql.toString(), null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    addMemberFromJoinCursor(groupMembers, cursor);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupMembers;
    }

    /**
     * Updates both scores of an existing row only; if the user has no row, nothing is inserted and
     * the call has no effect.
     */
    public void updateScores(String groupId, String uid, long activityScore, long dailyScore) {
        DaoSession daoSession = getDaoSession();
        Database database = daoSession.getDatabase();
        if (!tableExists(groupId, database)) {
            createTable(database, groupId);
        } else {
            migrateTable(daoSession.getDatabase(), groupId);
        }
        ContentValues values = new ContentValues();
        values.put("activityScore", activityScore);
        values.put("dailyScore", dailyScore);
        SQLiteDatabase db = (SQLiteDatabase) database.getRawDatabase();
        db.update(quotedTableName(groupId), values, "userUid" + "=?",
                new String[]{uid});
    }

    /**
     * May answer from the cache without touching the database, and never creates the table.
     */
    public boolean isTableReady(String groupId) {
        DaoSession daoSession = getDaoSession();
        return tableExists(groupId, daoSession.getDatabase());
    }

    /**
     * Returns false for a group without a table, without creating one; otherwise looks for a row
     * with this uid.
     */
    public boolean hasMember(String groupId, String userUid) {
        DaoSession daoSession = getDaoSession();
        Database database = daoSession.getDatabase();
        if (!tableExists(groupId, database)) {
            return false;
        }
        SQLiteDatabase db = (SQLiteDatabase) database.getRawDatabase();
        Cursor cursor = db.query(quotedTableName(groupId), new String[]{"userUid"}
                , "userUid" + "=?"
                , new String[]{userUid}, null, null, null);
        boolean exists = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return exists;
    }
}
