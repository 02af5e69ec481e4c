/*
 * Stores one user's contacts, chat groups, contact subsets and role configs in an encrypted
 * greenDAO database, and reads and writes them. A single shared instance opens the database lazily
 * on the first DAO access, then caches the master and session until release() drops them. Most
 * friend reads run raw SQL that left-joins each contact to its role config and map every row
 * through wrapperData. Large reads fetch fixed-size LIMIT/OFFSET pages until a page comes back
 * empty, then sort the whole list with ContactNameComparator. Single-record writes first find the
 * row by id with a greenDAO query builder, then change it with update or insertOrReplace.
 */
package com.lorbedor.imsdk.contact.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.imsdk.contact.adapter.ContactSubsetAdapter;
import com.lorbedor.imsdk.contact.db.greendao.ContactEntityDao;
import com.lorbedor.imsdk.contact.db.greendao.DaoMaster;
import com.lorbedor.imsdk.contact.db.greendao.DaoSession;
import com.lorbedor.imsdk.contact.db.greendao.GroupEntityDao;
import com.lorbedor.imsdk.contact.db.greendao.RoleConfigEntityDao;
import com.lorbedor.imsdk.contact.db.greendao.SubsetEntityDao;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.contact.model.GroupEntity;
import com.lorbedor.imsdk.contact.model.SubsetEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

import unnamed.AppConfig;
import unnamed.ContactNameComparator;

public class ContactDaoManager {

    /**
     * The single shared instance, created on first use by getInstance and never reset; release()
     * closes the database but keeps this object.
     */
    private static ContactDaoManager greenDaoManager;

    /**
     * Cached session built from daoMaster; every DAO getter below reuses it, and closeSession sets
     * it back to null so the next access builds a new one.
     */
    private DaoSession daoSession;
    /**
     * Bound to the database of whichever user id first reached getDaoMaster; a different userUid
     * passed later has no effect until release() sets this back to null.
     */
    private DaoMaster daoMaster;

    /**
     * Set by init; if init was never called, getDaoMaster falls back to the application from
     * Utils.getApp().
     */
    private Context context;
    /**
     * Kept only so closeHelper can close the helper that opened the current database.
     */
    private UpgradeContactHelper helper;
    /**
     * Contact columns for the joined raw queries, each prefixed with the CONTACT_ENTITY table;
     * wrapperData(Cursor) finds them by bare column name, so every column it reads must appear in
     * this list.
     */
    private final static String SQL_JOIN_CONTACT = "CONTACT_ENTITY.FRIEND_USER_UID,CONTACT_ENTITY.NICKNAME,CONTACT_ENTITY.REMARKS,CONTACT_ENTITY.DESC_REMARK,CONTACT_ENTITY.USER_NAME,CONTACT_ENTITY.AVATAR,CONTACT_ENTITY.MSG_TOP,CONTACT_ENTITY.MSG_NO_PROMT,CONTACT_ENTITY.PINYIN,CONTACT_ENTITY.JIANPIN,CONTACT_ENTITY.WORD,CONTACT_ENTITY.DISABLE_STATUS,CONTACT_ENTITY.USER_TYPE,CONTACT_ENTITY.ONLINE_STATUS,CONTACT_ENTITY.UG_UUID,CONTACT_ENTITY.STATUS,CONTACT_ENTITY.LATEST_IP,CONTACT_ENTITY.LATEST_AREA";
    /**
     * Role-config columns appended after SQL_JOIN_CONTACT; the trailing space keeps them apart
     * from the following " FROM".
     */
    private final static String SQL_JOIN_ROLE = "ROLE_CONFIG_ENTITY.EN_NAME,ROLE_CONFIG_ENTITY.ROLE_NAME,ROLE_CONFIG_ENTITY.SHOW_ROLE_NAME ";

    private ContactDaoManager() {
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from creating two instances.
     */
    public static ContactDaoManager getInstance() {
        if (greenDaoManager == null) {
            synchronized (ContactDaoManager.class) {
                if (greenDaoManager == null) {
                    greenDaoManager = new ContactDaoManager();
                }
            }
        }
        return greenDaoManager;
    }

    /**
     * Optional; only stores the context that getDaoMaster uses when it first opens the database.
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Opens the database only on the first call, under this instance's lock, and returns the
     * cached master afterwards. An empty userId is replaced by the logged-in user's uid from
     * AppConfig; if no user is logged in, the empty value is passed on as it is.
     */
    private synchronized DaoMaster getDaoMaster(String userId) {
        if (daoMaster == null) {
            if (context == null) {
                context = Utils.getApp();
            }
            if (TextUtils.isEmpty(userId)) {
                AppConfig config = AppConfig.getInstance();
                UserInfoApi.UserInfo loginUser = config.getUserInfo();
                if (loginUser != null) {
                    userId = loginUser.getUserUid();
                }
            }
            // The encryption key is read from shared preferences under "keyDao" and handed to the
            // helper to open the encrypted writable database.
            String keyDao = SPUtils.getInstance().getString("keyDao");
            // The user id goes into both GreenDaoContext and the helper, together with the file
            // name "contact.db".
            helper = new UpgradeContactHelper(new GreenDaoContext(context, userId), "contact.db", userId, null);
            Database database = helper.getEncryptedWritableDb(keyDao);
            daoMaster = new DaoMaster(database);
        }
        return daoMaster;
    }

    /**
     * Builds the session the first time from the master, which may open the database for userUid.
     * Once a session exists, userUid is ignored.
     */
    public DaoSession getDaoSession(String userUid) {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(userUid);
            }
            daoSession = daoMaster.newSession();
        }
        // Runs on every call, including the cached case, so greenDAO's identity scope is emptied
        // and the next queries load entities from the database instead of returning objects held
        // in memory.
        daoSession.clear();
        return daoSession;
    }

    /**
     * Tears down in order: helper closed, session cleared and nulled, then the master's database
     * closed and the master nulled, so the next DAO access reopens the database for the user id
     * given then.
     */
    public void release() {
        closeConnection();
        if (daoMaster != null) {
            daoMaster.getDatabase().close();
        }
        daoMaster = null;
    }

    /**
     * 关闭数据库
     */
    private void closeConnection() {
        closeHelper();
        closeSession();
    }

    private void closeHelper() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    private void closeSession() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
    }

    // ***************************************************************************************************************
    // *                                                  ContactEntity CRUD
    // *                                              好友 CRUD 操作
    // ***************************************************************************************************************

    @SuppressLint("Range")
    private ContactEntity wrapperData(Cursor cursor) {
        // Maps the current row of a joined contact/role query to a new ContactEntity by looking up
        // each column by name. It leaves the cursor where it is and does not close it; the callers
        // own both moving and closing.
        ContactEntity entity = new ContactEntity();
        entity.setFriendUserUID(cursor.getString(cursor.getColumnIndex(ContactEntityDao.Properties.FriendUserUID.columnName)));
        entity.setNickname(cursor.getString(cursor.getColumnIndex(ContactEntityDao.Properties.Nickname.columnName)));
        entity.setRemarks(cursor.getString(cursor.getColumnIndex(ContactEntityDao.Properties.Remarks.columnName)));
        entity.setDescRemark(cursor.getString(cursor.getColumnIndex(ContactEntityDao.Properties.DescRemark.columnName)));
        entity.setUserName(cursor.getString(cursor.getColumnIndex(ContactEntityDao.Properties.UserName.columnName)));
        entity.setAvatar(cursor.getString(cursor.getColumnIndex(ContactEntityDao.Properties.Avatar.columnName)));
        entity.setMsgTop(cursor.getInt(cursor.getColumnIndex(ContactEntityDao.Properties.MsgTop.columnName)));
        entity.setMsgNoPromt(cursor.getInt(cursor.getColumnIndex(ContactEntityDao.Properties.MsgNoPromt.columnName)));
        entity.setPinyin(cursor.getString(cursor.getColumnIndex(ContactEntityDao.Properties.Pinyin.columnName)));
        entity.setJianpin(cursor.getString(cursor.getColumnIndex(ContactEntityDao.Properties.Jianpin.columnName)));
        entity.setWord(cursor.getString(cursor.getColumnIndex(ContactEntityDao.Properties.Word.columnName)));
        entity.setDisableStatus(cursor.getInt(cursor.getColumnIndex(ContactEntityDao.Properties.DisableStatus.columnName)));
        entity.setUserType(cursor.getInt(cursor.getColumnIndex(ContactEntityDao.Properties.UserType.columnName)));
        entity.setOnlineStatus(cursor.getInt(cursor.getColumnIndex(ContactEntityDao.Properties.OnlineStatus.columnName)));
        entity.setUgUuid(cursor.getString(cursor.getColumnIndex(ContactEntityDao.Properties.UgUuid.columnName)));
        entity.setLatestIp(cursor.getString(cursor.getColumnIndex(ContactEntityDao.Properties.LatestIp.columnName)));
        entity.setLatestArea(cursor.getString(cursor.getColumnIndex(ContactEntityDao.Properties.LatestArea.columnName)));
        // Role names are copied only when SHOW_ROLE_NAME reads 1; otherwise the role fields stay
        // at the entity's defaults.
        Integer showRoleName = cursor.getInt(cursor.getColumnIndex("SHOW_ROLE_NAME"));
        if (showRoleName != null && showRoleName == 1) {
            entity.setRoleNameEn(cursor.getString(cursor.getColumnIndex("EN_NAME")));
            entity.setRoleName(cursor.getString(cursor.getColumnIndex("ROLE_NAME")));
        }
        entity.setStatus(cursor.getInt(cursor.getColumnIndex(ContactEntityDao.Properties.Status.columnName)));
        return entity;
    }

    /**
     * 删除好友
     *
     * @param friendId 好友 id
     */
    public void deleteFriend(String userUid, String friendId) {
        // Deletes every contact row whose FRIEND_USER_UID equals friendId, in a single
        // transaction.
        ContactEntityDao contactEntityDao = getContactDao(userUid);
        List<ContactEntity> list = contactEntityDao.queryBuilder().where(ContactEntityDao.Properties.FriendUserUID.eq(friendId)).list();
        contactEntityDao.deleteInTx(list);
    }

    /**
     * 将好友标记为禁用
     *
     * @param friendId 好友 id
     */
    public void unsubscribeFriend(String userUid, String friendId) {
        ContactEntityDao contactEntityDao = getContactDao(userUid);
        // greenDAO's unique() returns null when no row matches and throws when more than one does,
        // so this and the update methods below rely on at most one row per friend id.
        ContactEntity queryResult = contactEntityDao.queryBuilder().where(ContactEntityDao.Properties.FriendUserUID.eq(friendId)).unique();
        if (queryResult != null) {
            // Status 4 is the value that searchFriendByKey, searchFriendByKeyExcludeUserName,
            // searchFriendByKeyNoSystemUser and getFriendsNoDisabledPages filter out with their
            // DISABLE_STATUS conditions.
            queryResult.setDisableStatus(4);
            contactEntityDao.insertOrReplace(queryResult);
        }
    }

    /**
     * 查询数据库中是否有此联系人
     *
     * @param friendId 用户 id
     */
    public boolean hasFriend(String userUid, String friendId) {
        // Returns false for an empty friendId or userUid before any database access, so neither
        // value opens the database.
        if (TextUtils.isEmpty(friendId) || TextUtils.isEmpty(userUid)) {
            return false;
        }
        ContactEntityDao contactEntityDao = getContactDao(userUid);
        List<ContactEntity> list = contactEntityDao.queryBuilder().where(ContactEntityDao.Properties.FriendUserUID.eq(friendId)).list();
        return list.size() > 0;
    }

    /**
     * 查询好友
     *
     * @param friendId 用户 id
     */
    public ContactEntity getFriend(String userUid, String friendId) {
        // Fetches one friend joined with its role config. The friend id is bound as a query
        // parameter. The result is null when nothing matches or when the query throws.
        Database db = getDaoSession(userUid).getDatabase();
        ContactEntityDao contactDao = getContactDao(userUid);
        String tableName = contactDao.getTablename();
        String roleTableName = ContactRoleConfigUtil.getRoleConfigEntityDao().getTablename();
        // The JOIN clause names ROLE_CONFIG_ENTITY literally while the ON clause uses
        // roleTableName, so both must refer to the same table for the join to work.
        String sql = "SELECT " + SQL_JOIN_CONTACT + "," + SQL_JOIN_ROLE
                + " FROM " + tableName + " LEFT JOIN ROLE_CONFIG_ENTITY ON " + tableName + "." + ContactEntityDao.Properties.RoleId.columnName + " = " + roleTableName + ".ROLE_ID"
                + " WHERE " + ContactEntityDao.Properties.FriendUserUID.columnName + " = ?";
        Cursor cursor = null;
        ContactEntity contactEntity = null;
        try {
            cursor = db.rawQuery(sql, new String[]{friendId});
            if (cursor != null && cursor.moveToFirst()) {
                // Every matching row is mapped in turn and each one replaces the last, so with
                // duplicate friend ids the last row returned wins.
                do {
                    contactEntity = wrapperData(cursor);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // The exception is only printed, and contactEntity keeps whatever the rows read before
            // the failure produced.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactEntity;
    }

    public ContactEntity getFriendInfo(String userId, String friendId) {
        // Runs the same query as getFriend, but returns null for an empty userId or friendId
        // before opening the database.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(friendId)) {
            return null;
        }
        Database db = getDaoSession(userId).getDatabase();
        ContactEntityDao contactDao = getContactDao(userId);
        String tableName = contactDao.getTablename();
        String roleTableName = ContactRoleConfigUtil.getRoleConfigEntityDao().getTablename();
        String sql = "SELECT " + SQL_JOIN_CONTACT + "," + SQL_JOIN_ROLE
                + " FROM " + tableName + " LEFT JOIN ROLE_CONFIG_ENTITY ON " + tableName + "."
                + ContactEntityDao.Properties.RoleId.columnName + " = " + roleTableName + ".ROLE_ID"
                + " WHERE " + ContactEntityDao.Properties.FriendUserUID.columnName + " = ?";
        Cursor cursor = null;
        ContactEntity contactEntity = null;
        try {
            cursor = db.rawQuery(sql, new String[]{friendId});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    contactEntity = wrapperData(cursor);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactEntity;
    }

    /**
     * Loads all contacts with USER_TYPE 0 in pages of 300, excluding FRIEND_USER_UID 100002, and
     * sorts them by name only when fill is true.
     */
    public List<ContactEntity> getFriendPages(String userId, boolean fill) {
        Database db = getDaoSession(userId).getDatabase();
        ContactEntityDao contactDao = getContactDao(userId);
        String tableName = contactDao.getTablename();
        String roleTableName = ContactRoleConfigUtil.getRoleConfigEntityDao().getTablename();
        List<ContactEntity> contactList = new ArrayList<>();
        boolean isLooping = true;
        // Page n reads LIMIT 300 OFFSET (n-1)*300. For example, 650 matching rows come back as
        // pages of 300, 300 and 50, and page 4 returns nothing, so four queries run in total.
        int loopCount = 300;
        int pageSize = 1;
        while (isLooping) {
            // There is no ORDER BY, so the pages are cut from whatever row order SQLite returns
            // for this query.
            String sql = "SELECT " + SQL_JOIN_CONTACT + "," + SQL_JOIN_ROLE
                    + " FROM " + tableName + " LEFT JOIN ROLE_CONFIG_ENTITY ON " + tableName + "."
                    + ContactEntityDao.Properties.RoleId.columnName + " = " + roleTableName + ".ROLE_ID"
                    + " WHERE " + ContactEntityDao.Properties.UserType.columnName + " = 0"
                    + " AND " + ContactEntityDao.Properties.FriendUserUID.columnName + " <> 100002"
                    + " LIMIT " + loopCount + " OFFSET " + (pageSize - 1) * loopCount;
            Cursor cursor = null;
            boolean haveData = false;
            try {
                cursor = db.rawQuery(sql, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        contactList.add(wrapperData(cursor));
                        haveData = true;
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // An empty page ends the loop. A query that throws also leaves haveData false, so an
            // error stops the loop and returns only the rows gathered so far.
            if (!haveData) {
                isLooping = false;
                continue;
            }
            pageSize += 1;
        }
        // With fill false the list stays in the order the pages came back.
        if (fill) {
            Collections.sort(contactList, new ContactNameComparator());
        }
        return contactList;
    }

    /**
     * Does nothing when no contact has this FRIEND_USER_UID. Here userUid picks the database and
     * userId is the friend.
     */
    public void updateMsgTop(String userUid, String userId, int msgTop) {
        ContactEntityDao contactEntityDao = getContactDao(userUid);
        ContactEntity queryResult = contactEntityDao.queryBuilder()
                .where(ContactEntityDao.Properties.FriendUserUID.eq(userId)).unique();
        if (queryResult != null) {
            queryResult.setMsgTop(msgTop);
            contactEntityDao.update(queryResult);
        }
    }

    public void updateMsgNoPromt(String userUid, String userId, int msgNoPromt) {
        ContactEntityDao contactEntityDao = getContactDao(userUid);
        ContactEntity queryResult = contactEntityDao.queryBuilder()
                .where(ContactEntityDao.Properties.FriendUserUID.eq(userId)).unique();
        if (queryResult != null) {
            queryResult.setMsgNoPromt(msgNoPromt);
            contactEntityDao.update(queryResult);
        }
    }

    public void updateNickName(String userUid, String userId, String nickName) {
        ContactEntityDao contactEntityDao = getContactDao(userUid);
        ContactEntity queryResult = contactEntityDao.queryBuilder()
                .where(ContactEntityDao.Properties.FriendUserUID.eq(userId)).unique();
        if (queryResult != null) {
            // The pinyin is regenerated only when a non-empty nickname differs from the stored
            // one, so the derived search fields always follow the nickname.
            if (!TextUtils.isEmpty(nickName) && !nickName.equals(queryResult.getNickname())) {
                queryResult.setNickname(nickName);
                queryResult.generatePy();
            }
            // The row is written back even when nothing changed.
            contactEntityDao.insertOrReplace(queryResult);
        }
    }

    public void updateRemark(String userUid, String userId, String remarks, String descRemark) {
        ContactEntityDao contactEntityDao = getContactDao(userUid);
        ContactEntity queryResult = contactEntityDao.queryBuilder()
                .where(ContactEntityDao.Properties.FriendUserUID.eq(userId)).unique();
        if (queryResult != null) {
            queryResult.setRemarks(remarks);
            queryResult.setDescRemark(descRemark);
            contactEntityDao.update(queryResult);
        }
    }

    public void updateOnlineStatus(String userUid, String userId, int onlineStatus) {
        ContactEntityDao contactEntityDao = getContactDao(userUid);
        ContactEntity queryResult = contactEntityDao.queryBuilder()
                .where(ContactEntityDao.Properties.FriendUserUID.eq(userId)).unique();
        // Writes only when the status actually changes, so repeated identical presence updates
        // cause no database write.
        if (queryResult != null && queryResult.getOnlineStatus() != onlineStatus) {
            queryResult.setOnlineStatus(onlineStatus);
            contactEntityDao.update(queryResult);
        }
    }

    public void updateSubsetId(String userUid, String userId, String subsetId) {
        ContactEntityDao contactEntityDao = getContactDao(userUid);
        ContactEntity queryResult = contactEntityDao.queryBuilder()
                .where(ContactEntityDao.Properties.FriendUserUID.eq(userId)).unique();
        if (queryResult != null) {
            queryResult.setUgUuid(subsetId);
            contactEntityDao.update(queryResult);
        }
    }

    public void updateIp(String userUid, String userId, String latestIp, String latestArea) {
        ContactEntityDao contactEntityDao = getContactDao(userUid);
        ContactEntity queryResult = contactEntityDao.queryBuilder()
                .where(ContactEntityDao.Properties.FriendUserUID.eq(userId)).unique();
        // Objects.equals compares null safely. The row is written only if the IP or the area
        // differs, and both fields are then overwritten together.
        if (queryResult != null && (!Objects.equals(latestIp, queryResult.getLatestIp()) || !Objects.equals(latestArea, queryResult.getLatestArea()))) {
            queryResult.setLatestIp(latestIp);
            queryResult.setLatestArea(latestArea);
            contactEntityDao.update(queryResult);
        }
    }

    /**
     * Returns null rather than an empty list when none of the ids match, so callers must check for
     * null.
     */
    public List<ContactEntity> getFriends(String userUid, List<String> ids) {
        List<ContactEntity> list = getContactDao(userUid).queryBuilder().where(ContactEntityDao.Properties.FriendUserUID.in(ids)).list();
        if (list.size() > 0) {
            return list;
        }
        return null;
    }

    /**
     * 插入或更新好友
     *
     * @param obj 好友
     */
    public void insertOrReplace(String userUid, ContactEntity obj) {
        // Pinyin is generated before every write, so the stored pinyin columns match the names the
        // object carries at that moment.
        obj.generatePy();
        if (daoSession == null) {
            getDaoSession(userUid);
        }
        daoSession.insertOrReplace(obj);
    }

    /**
     * Finds friends whose nickname, remark, user name or either pinyin column contains the key.
     * Rows with DISABLE_STATUS 4 and rows whose USER_TYPE is not 0 are left out. Results come back
     * sorted by name.
     */
    public List<ContactEntity> searchFriendByKey(String userId, String key) {
        Database db = getDaoSession(userId).getDatabase();
        ContactEntityDao contactDao = getContactDao(userId);
        String tableName = contactDao.getTablename();
        String roleTableName = ContactRoleConfigUtil.getRoleConfigEntityDao().getTablename();
        String sql = "SELECT " + SQL_JOIN_CONTACT + "," + SQL_JOIN_ROLE
                + " FROM " + tableName + " LEFT JOIN ROLE_CONFIG_ENTITY ON " + tableName + "." + ContactEntityDao.Properties.RoleId.columnName + " = " + roleTableName + ".ROLE_ID"
                + " WHERE (" + tableName + "." + ContactEntityDao.Properties.Nickname.columnName + " LIKE ?"
                + " OR " + tableName + "." + ContactEntityDao.Properties.Remarks.columnName + " LIKE ?"
                + " OR " + tableName + "." + ContactEntityDao.Properties.UserName.columnName + " LIKE ?"
                + " OR " + tableName + "." + ContactEntityDao.Properties.NicknamePinyin.columnName + " LIKE ?"
                + " OR " + tableName + "." + ContactEntityDao.Properties.RemarksPinyin.columnName + " LIKE ?)"
                + " AND " + tableName + "." + ContactEntityDao.Properties.DisableStatus.columnName + " != 4"
                + " AND " + tableName + "." + ContactEntityDao.Properties.UserType.columnName + " = 0";
        // 搜索关键字作为参数绑定
        String pattern = "%" + key + "%";
        Cursor cursor = null;
        List<ContactEntity> list = new ArrayList<>();
        try {
            // The same "%key%" pattern is bound once for each of the five LIKE placeholders. A %
            // or _ inside the key still acts as a LIKE wildcard, and a null key becomes the text
            // "null".
            cursor = db.rawQuery(sql, new String[]{pattern, pattern, pattern, pattern, pattern});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(wrapperData(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The list is sorted even when the query failed, in which case it is empty.
        Collections.sort(list, new ContactNameComparator());
        return list;
    }

    public List<ContactEntity> searchFriendByKeyExcludeUserName(String userUid, String key) {
        // Matches on nickname or remark only, not on user name or pinyin. whereOr groups the two
        // LIKEs, and the following where calls add the status and type filters with AND.
        List<ContactEntity> list = getContactDao(userUid).queryBuilder().whereOr(ContactEntityDao.Properties.Nickname.like("%" + key + "%"),
                ContactEntityDao.Properties.Remarks.like("%" + key + "%")).where(ContactEntityDao.Properties.DisableStatus.notEq(4))
                .where(ContactEntityDao.Properties.UserType.eq(0)).list();
        Collections.sort(list, new ContactNameComparator());
        return list;
    }

    public List<ContactEntity> searchFriendByKeyNoSystemUser(String userUid, String key) {
        // Like searchFriendByKeyExcludeUserName, but the user name is also matched.
        List<ContactEntity> list = getContactDao(userUid).queryBuilder().whereOr(ContactEntityDao.Properties.Nickname.like("%" + key + "%"),
                ContactEntityDao.Properties.Remarks.like("%" + key + "%"), ContactEntityDao.Properties.UserName.like("%" + key + "%"))
                .where(ContactEntityDao.Properties.DisableStatus.notEq(4))
                .where(ContactEntityDao.Properties.UserType.eq(0)).list();
        Collections.sort(list, new ContactNameComparator());
        return list;
    }

    /**
     * Lists contacts with USER_TYPE 0 in the subset subsetId, excluding FRIEND_USER_UID 100002.
     * When containNull is true, contacts with no subset at all are included too.
     */
    public List<ContactEntity> getFriendsWithSubset(String userId, String subsetId, boolean containNull) {
        Database db = getDaoSession(userId).getDatabase();
        ContactEntityDao contactDao = getContactDao(userId);
        String tableName = contactDao.getTablename();
        String roleTableName = ContactRoleConfigUtil.getRoleConfigEntityDao().getTablename();
        String subsetCondition;
        // The IS NULL branch adds contacts that were never assigned a subset, so a default subset
        // can show them as its own.
        if (containNull) {
            subsetCondition = tableName + "." + ContactEntityDao.Properties.UgUuid.columnName + " = ? OR " + tableName + "." + ContactEntityDao.Properties.UgUuid.columnName + " IS NULL";
        } else {
            subsetCondition = tableName + "." + ContactEntityDao.Properties.UgUuid.columnName + " = ?";
        }
        // subsetCondition is wrapped in parentheses so its OR does not escape the preceding AND
        // conditions.
        String sql = "SELECT " + SQL_JOIN_CONTACT + "," + SQL_JOIN_ROLE
                + " FROM " + tableName + " LEFT JOIN ROLE_CONFIG_ENTITY ON " + tableName + "." + ContactEntityDao.Properties.RoleId.columnName + " = " + roleTableName + ".ROLE_ID"
                + " WHERE " + ContactEntityDao.Properties.UserType.columnName + " = 0"
                + " AND " + ContactEntityDao.Properties.FriendUserUID.columnName + " <> 100002"
                + " AND (" + subsetCondition + ")";
        Cursor cursor = null;
        List<ContactEntity> list = new ArrayList<>();
        try {
            cursor = db.rawQuery(sql, new String[]{String.valueOf(subsetId)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(wrapperData(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        Collections.sort(list, new ContactNameComparator());
        return list;
    }

    /**
     * Pages through contacts whose DISABLE_STATUS is not 4 and whose USER_TYPE is 0, 300 at a
     * time, stopping at the first empty page, then sorts them by name.
     */
    public List<ContactEntity> getFriendsNoDisabledPages(String userUid) {
        ContactEntityDao contactEntityDao = getContactDao(userUid);
        QueryBuilder<ContactEntity> qb = contactEntityDao.queryBuilder();
        List<ContactEntity> contactList = new ArrayList<>();
        boolean isLooping = true;
        int loopCount = 300;
        int pageSize = 1;
        while (isLooping) {
            List<ContactEntity> tempList = qb.where(ContactEntityDao.Properties.DisableStatus.notEq(4))
                    .where(ContactEntityDao.Properties.UserType.eq(0)).limit(loopCount).offset((pageSize - 1) * loopCount).list();
            if (tempList.isEmpty()) {
                isLooping = false;
            } else {
                contactList.addAll(tempList);
                pageSize += 1;
            }
        }
        Collections.sort(contactList, new ContactNameComparator());
        return contactList;
    }

    /**
     * Moves every contact with USER_TYPE 0 out of the deleted subset into the type -1 subset found
     * by getSubset(userUid, null). If that subset does not exist, their subset id is set to null
     * instead.
     */
    public void updateAfterDeleteSubset(String userUid, String subsetId) {
        ContactEntityDao contactEntityDao = getContactDao(userUid);
        List<ContactEntity> queryResult = contactEntityDao.queryBuilder().where(ContactEntityDao.Properties.UserType.eq(0))
                .where(ContactEntityDao.Properties.UgUuid.eq(subsetId)).list();
        if (null == queryResult || queryResult.isEmpty()) {
            return;
        }
        // Looked up once before the loop, because every moved contact gets the same target.
        SubsetEntity defaultSubset = getSubset(userUid, null);
        for (ContactEntity contactEntity : queryResult) {
            contactEntity.setUgUuid(defaultSubset != null ? defaultSubset.getUgUuid() : null);
            contactEntityDao.update(contactEntity);
        }
    }

    /**
     * A non-empty avatar or name replaces the stored value only when it differs. A name change
     * also regenerates the pinyin. The row is always written back through insertOrReplace.
     */
    public void updateAvatarAndName(String userUid, String userId, String avatar, String name) {
        ContactEntityDao contactEntityDao = getContactDao(userUid);
        ContactEntity queryResult = contactEntityDao.queryBuilder()
                .where(ContactEntityDao.Properties.FriendUserUID.eq(userId)).unique();
        if (queryResult != null) {
            if (!TextUtils.isEmpty(avatar) && !avatar.equals(queryResult.getAvatar())) {
                queryResult.setAvatar(avatar);
            }
            if (!TextUtils.isEmpty(name) && !name.equals(queryResult.getNickname())) {
                queryResult.setNickname(name);
                queryResult.generatePy();
            }
            contactEntityDao.insertOrReplace(queryResult);
        }
    }

    // ***************************************************************************************************************
    // *                                                  GroupEntity CRUD
    // *                                              群聊 CRUD 操作
    // ***************************************************************************************************************

    /**
     * 查询群组
     */
    public List<GroupEntity> getGroups(String userUid) {
        // Returns every stored group in a single query, without paging.
        GroupEntityDao groupEntityDao = getGroupDao(userUid);
        return groupEntityDao.queryBuilder().list();
    }

    /**
     * Reads all groups 300 at a time until an empty page comes back, reusing one query builder and
     * changing only its limit and offset.
     */
    public List<GroupEntity> getGroupPages(String userUid) {
        GroupEntityDao groupEntityDao = getGroupDao(userUid);
        QueryBuilder<GroupEntity> qb = groupEntityDao.queryBuilder();
        List<GroupEntity> groupList = new ArrayList<>();
        boolean isLooping = true;
        int loopCount = 300;
        int pageSize = 1;
        while (isLooping) {
            List<GroupEntity> tempList = qb.limit(loopCount).offset((pageSize - 1) * loopCount).list();
            if (tempList.isEmpty()) {
                isLooping = false;
            } else {
                groupList.addAll(tempList);
                pageSize += 1;
            }
        }
        return groupList;
    }

    /**
     * 查询群组
     *
     * @param groupId 群组 id
     */
    public GroupEntity getGroup(String userUid, String groupId) {
        // When several rows share the group id, the first one returned is used; null means no
        // match.
        List<GroupEntity> list = getGroupDao(userUid).queryBuilder().where(GroupEntityDao.Properties.GroupId.eq(groupId)).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 批量查询群组
     *
     * @param groupIdList 群组 id 列表
     */
    public List<GroupEntity> getGroups(String userUid, List<String> groupIdList) {
        // As with getFriends, an empty result comes back as null, not as an empty list.
        List<GroupEntity> list = getGroupDao(userUid).queryBuilder().where(GroupEntityDao.Properties.GroupId.in(groupIdList)).list();
        if (list.size() > 0) {
            return list;
        }
        return null;
    }

    /**
     * 插入或更新群组
     *
     * @param obj 群组
     */
    public void insertOrReplace(String userUid, GroupEntity obj) {
        // Makes sure a session exists before writing, because daoSession is used directly here.
        if (daoSession == null) {
            getDaoSession(userUid);
        }
        daoSession.insertOrReplace(obj);
    }

    /**
     * 删除群
     *
     * @param groupId 群组 id
     */
    public void deleteGroup(String userUid, String groupId) {
        // Removes all rows with this group id in one transaction.
        GroupEntityDao groupEntityDao = getGroupDao(userUid);
        List<GroupEntity> list = groupEntityDao.queryBuilder().where(GroupEntityDao.Properties.GroupId.eq(groupId)).list();
        groupEntityDao.deleteInTx(list);
    }

    public List<GroupEntity> searchGroupByKey(String userUid, String key) {
        // The group name is matched with a "%key%" LIKE pattern, and the matches are sorted with
        // ContactNameComparator.
        List<GroupEntity> list = getGroupDao(userUid).queryBuilder().where(GroupEntityDao.Properties.GroupName.like("%" + key + "%")).list();
        if (list == null) {
            return new ArrayList<>();
        } else {
            Collections.sort(list, new ContactNameComparator());
            return list;
        }
    }

    /**
     * Deletes every group row in the current user's database.
     */
    public void clearGroups(String userUid) {
        getGroupDao(userUid).deleteAll();
    }


    // ***************************************************************************************************************
    // *                                                  Other
    // ***************************************************************************************************************

    /**
     * 按分组查询全部好友
     */
    public List<ContactSubsetAdapter.SubsetGroup> getAllSubsetFriends(String userUid, int pageCount) {
        // Builds one bucket per subset, keyed by subset id, then fills the buckets through
        // queryAllSubsetFriends in pages of pageCount. The subset list is ordered by UG_ORDER,
        // which later sets the group order.
        List<SubsetEntity> subsetList = getSubsets(userUid);
        Map<String, SubsetEntity> dataGroupMap = new HashMap<>();
        Map<String, List<BaseNode>> dataItemMap = new HashMap<>();
        String ungroupId = null;
        // If several subsets have type -1, the last one in UG_ORDER order becomes ungroupId. A
        // repeated subset id overwrites the earlier map entries.
        for (SubsetEntity subsetEntity : subsetList) {
            // 类型为 -1 的分组收纳未分组的好友
            if (-1 == subsetEntity.getUgType()) {
                ungroupId = subsetEntity.getUgUuid();
            }
            dataGroupMap.put(subsetEntity.getUgUuid(), subsetEntity);
            dataItemMap.put(subsetEntity.getUgUuid(), new ArrayList<>());
        }
        return queryAllSubsetFriends(userUid, dataGroupMap, dataItemMap, pageCount, subsetList, ungroupId);
    }

    /**
     * 分页查询好友并按分组归类
     */
    public List<ContactSubsetAdapter.SubsetGroup> queryAllSubsetFriends(String userUid, Map<String, SubsetEntity> dataGroupMap, Map<String, List<BaseNode>> dataItemMap, int pageCount, List<SubsetEntity> subsetList, String ungroupId) {
        // Pages through all contacts except FRIEND_USER_UID 100002, joined with their subset and
        // role config. Each row is turned into a FriendNode and appended to its subset's list in
        // dataItemMap. The maps are then turned into one SubsetGroup per bucket, sorted by
        // position in subsetList.
        Database db = getDaoSession(userUid).getDatabase();
        ContactEntityDao contactDao = getContactDao(userUid);
        SubsetEntityDao ugDao = getSubsetDao(userUid);
        RoleConfigEntityDao rDao = getRoleConfigEntityDao(userUid);
        List<ContactSubsetAdapter.SubsetGroup> result = new ArrayList<>();
        boolean isLooping = true;
        // pageCount is the LIMIT for each page, so a pageCount of 0 returns no rows and every
        // group comes back empty.
        int loopCount = pageCount;
        int pageSize = 1;
        while (isLooping) {
            // The ORDER BY gives the pages a fixed sequence: online status descending, then
            // disable status ascending. Within each subset, nodes therefore appear in that order.
            String sql = "SELECT r.*,s.*,c."
                    + ContactEntityDao.Properties.FriendUserUID.columnName + ",c."
                    + ContactEntityDao.Properties.Nickname.columnName + ",c."
                    + ContactEntityDao.Properties.Remarks.columnName + ",c."
                    + ContactEntityDao.Properties.DescRemark.columnName + ",c."
                    + ContactEntityDao.Properties.UserName.columnName + ",c."
                    + ContactEntityDao.Properties.Avatar.columnName + ",c."
                    + ContactEntityDao.Properties.MsgTop.columnName + ",c."
                    + ContactEntityDao.Properties.MsgNoPromt.columnName + ",c."
                    + ContactEntityDao.Properties.Pinyin.columnName + ",c."
                    + ContactEntityDao.Properties.Jianpin.columnName + ",c."
                    + ContactEntityDao.Properties.Word.columnName + ",c."
                    + ContactEntityDao.Properties.DisableStatus.columnName + ",c."
                    + ContactEntityDao.Properties.UserType.columnName + ",c."
                    + ContactEntityDao.Properties.OnlineStatus.columnName + ",c."
                    + ContactEntityDao.Properties.UgUuid.columnName + ",c."
                    + ContactEntityDao.Properties.Status.columnName
                    + " FROM " + contactDao.getTablename() + " c"
                    + " LEFT JOIN " + ugDao.getTablename() + " s ON c." + ContactEntityDao.Properties.UgUuid.columnName + " = s." + SubsetEntityDao.Properties.UgUuid.columnName
                    + " LEFT JOIN " + rDao.getTablename() + " r ON c." + ContactEntityDao.Properties.RoleId.columnName + " = r." + RoleConfigEntityDao.Properties.RoleId.columnName
                    + " WHERE " + ContactEntityDao.Properties.FriendUserUID.columnName + " <> 100002"
                    + " ORDER BY " + ContactEntityDao.Properties.OnlineStatus.columnName + " DESC, " + ContactEntityDao.Properties.DisableStatus.columnName
                    + " LIMIT " + loopCount + " OFFSET " + (pageSize - 1) * loopCount;
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql, null);
                // A null cursor ends paging without advancing the page number.
                if (cursor == null) {
                    isLooping = false;
                    continue;
                }
                if (cursor.moveToFirst()) {
                    do {
                        wrapperData(cursor, dataItemMap, ungroupId);
                    } while (cursor.moveToNext());
                } else {
                    // An empty page ends the loop; continue skips the page increment.
                    isLooping = false;
                    continue;
                }
            } catch (Exception e) {
                // Any error stops paging, and the groups keep the friends collected from the pages
                // read before it.
                e.printStackTrace();
                isLooping = false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            pageSize += 1;
        }
        // Produces one group per bucket, including empty buckets. HashMap iteration order is
        // unspecified, which is why the result is sorted afterwards.
        for (Map.Entry<String, List<BaseNode>> entry : dataItemMap.entrySet()) {
            String subsetId = entry.getKey();
            List<BaseNode> items = entry.getValue();
            SubsetEntity entity = dataGroupMap.get(subsetId);
            result.add(new ContactSubsetAdapter.SubsetGroup(entity, items));
        }

        // Groups follow their subset's position in subsetList. For example, with subsets in
        // UG_ORDER [A, B, C], the groups come out A, B, C whatever the map order was. A subset not
        // found in the list sorts last with Integer.MAX_VALUE.
        Collections.sort(result, Comparator.comparingInt((ContactSubsetAdapter.SubsetGroup o) -> {
            int index = subsetList.indexOf(o.getSubset());
            return index == -1 ? Integer.MAX_VALUE : index;
        }));
        return result;
    }

    @SuppressLint("Range")
    private void wrapperData(Cursor cursor, Map<String, List<BaseNode>> dataItemMap, String ungroupId) {
        // Maps one row of the subset query to a FriendNode and appends it to the matching bucket.
        // It reads no LATEST_IP or LATEST_AREA, because the query above does not select them.
        ContactEntity contactEntity = new ContactEntity();
        // The subset id is read using the subset table's column name; a null value means the
        // contact has no matching subset.
        String ugUuid = cursor.getString(cursor.getColumnIndex(SubsetEntityDao.Properties.UgUuid.columnName));
        contactEntity.setUgUuid(ugUuid);
        contactEntity.setFriendUserUID(cursor.getString(cursor.getColumnIndex(ContactEntityDao.Properties.FriendUserUID.columnName)));
        contactEntity.setNickname(cursor.getString(cursor.getColumnIndex(ContactEntityDao.Properties.Nickname.columnName)));
        contactEntity.setAvatar(cursor.getString(cursor.getColumnIndex(ContactEntityDao.Properties.Avatar.columnName)));
        contactEntity.setDescRemark(cursor.getString(cursor.getColumnIndex(ContactEntityDao.Properties.DescRemark.columnName)));
        contactEntity.setDisableStatus(cursor.getInt(cursor.getColumnIndex(ContactEntityDao.Properties.DisableStatus.columnName)));
        contactEntity.setJianpin(cursor.getString(cursor.getColumnIndex(ContactEntityDao.Properties.Jianpin.columnName)));
        contactEntity.setMsgNoPromt(cursor.getInt(cursor.getColumnIndex(ContactEntityDao.Properties.MsgNoPromt.columnName)));
        contactEntity.setMsgTop(cursor.getInt(cursor.getColumnIndex(ContactEntityDao.Properties.MsgTop.columnName)));
        contactEntity.setOnlineStatus(cursor.getInt(cursor.getColumnIndex(ContactEntityDao.Properties.OnlineStatus.columnName)));
        contactEntity.setPinyin(cursor.getString(cursor.getColumnIndex(ContactEntityDao.Properties.Pinyin.columnName)));
        contactEntity.setRemarks(cursor.getString(cursor.getColumnIndex(ContactEntityDao.Properties.Remarks.columnName)));
        contactEntity.setStatus(cursor.getInt(cursor.getColumnIndex(ContactEntityDao.Properties.Status.columnName)));

        Integer showRoleName = cursor.getInt(cursor.getColumnIndex("SHOW_ROLE_NAME"));
        if (showRoleName != null && showRoleName == 1) {
            contactEntity.setRoleNameEn(cursor.getString(cursor.getColumnIndex("EN_NAME")));
            contactEntity.setRoleName(cursor.getString(cursor.getColumnIndex("ROLE_NAME")));
        }

        contactEntity.setUserName(cursor.getString(cursor.getColumnIndex(ContactEntityDao.Properties.UserName.columnName)));
        contactEntity.setWord(cursor.getString(cursor.getColumnIndex(ContactEntityDao.Properties.Word.columnName)));
        contactEntity.setUserType(cursor.getInt(cursor.getColumnIndex(ContactEntityDao.Properties.UserType.columnName)));

        ContactSubsetAdapter.FriendNode friendNode = new ContactSubsetAdapter.FriendNode(contactEntity, contactEntity.isOnline());
        List<BaseNode> baseNodes;
        // Contacts without a subset id go to the type -1 bucket.
        if (ugUuid == null) {
            baseNodes = dataItemMap.get(ungroupId);
        } else {
            baseNodes = dataItemMap.get(ugUuid);
        }
        // A contact is dropped when its subset id has no bucket, or when it has no subset and no
        // type -1 subset exists.
        if (baseNodes != null) {
            baseNodes.add(friendNode);
        }
    }

    /**
     * This and the other private DAO getters create the session when missing, then return one DAO
     * from it, so any public method can be the first database access.
     */
    private GroupEntityDao getGroupDao(String userUid) {
        if (daoSession == null) {
            getDaoSession(userUid);
        }
        return daoSession.getGroupEntityDao();
    }

    private ContactEntityDao getContactDao(String userUid) {
        if (daoSession == null) {
            getDaoSession(userUid);
        }
        return daoSession.getContactEntityDao();
    }

    private RoleConfigEntityDao getRoleConfigEntityDao(String userUid) {
        if (daoSession == null) {
            getDaoSession(userUid);
        }
        return daoSession.getRoleConfigEntityDao();
    }


    /**
     * Sorted ascending by UG_ORDER, which getAllSubsetFriends uses as the display order of the
     * groups.
     */
    public List<SubsetEntity> getSubsets(String userUid) {
        return getSubsetDao(userUid).queryBuilder().orderAsc(SubsetEntityDao.Properties.UgOrder).list();
    }

    public void insertOrReplace(String userUid, SubsetEntity subsetEntity) {
        if (daoSession == null) {
            getDaoSession(userUid);
        }
        daoSession.insertOrReplace(subsetEntity);
    }

    /**
     * A null ugUuId looks up the type -1 subset instead of a subset id. The first match is
     * returned, or null when there is none.
     */
    public SubsetEntity getSubset(String userUid, String ugUuId) {
        SubsetEntityDao subsetDao = getSubsetDao(userUid);
        QueryBuilder<SubsetEntity> qb = subsetDao.queryBuilder();
        if (ugUuId == null) {
            qb.where(SubsetEntityDao.Properties.UgType.eq(-1));
        } else {
            qb.where(SubsetEntityDao.Properties.UgUuid.eq(ugUuId));
        }
        List<SubsetEntity> queryResult = qb.list();
        if (queryResult.size() > 0) {
            return queryResult.get(0);
        }
        return null;
    }

    /**
     * Chains getFriend and getSubset. A friend with a null subset id therefore resolves to the
     * type -1 subset, and an unknown friend gives null.
     */
    public SubsetEntity getFriendSubset(String userUid, String friendId) {
        ContactEntity queryResult = getFriend(userUid, friendId);
        if (queryResult != null) {
            return getSubset(userUid, queryResult.getUgUuid());
        }
        return null;
    }

    /**
     * Because getSubset treats null as a request for the type -1 subset, hasSubset(userId, null)
     * reports whether that subset exists.
     */
    public boolean hasSubset(String userId, String ugUuId) {
        return getSubset(userId, ugUuId) != null;
    }

    /**
     * 删除标签
     *
     * @param ugUuId 标签 id
     */
    public void deleteSubset(String userId, String ugUuId) {
        // Deletes only the subset rows. Contacts that point to this subset are moved by
        // updateAfterDeleteSubset, which this method does not call.
        SubsetEntityDao subsetDao = getSubsetDao(userId);
        List<SubsetEntity> list = subsetDao.queryBuilder().where(SubsetEntityDao.Properties.UgUuid.eq(ugUuId)).list();
        subsetDao.deleteInTx(list);
    }

    /**
     * 更新标签名称
     *
     * @param ugName 标签名称
     */
    public void updateSubsetName(String userUid, String ugUuId, String ugName) {
        // Does nothing when no subset has this id; unique() throws if the id appears more than
        // once.
        SubsetEntityDao subsetDao = getSubsetDao(userUid);
        SubsetEntity entity = subsetDao.queryBuilder().where(SubsetEntityDao.Properties.UgUuid.eq(ugUuId)).unique();
        if (entity != null) {
            entity.setUgName(ugName);
            subsetDao.update(entity);
        }
    }

    /**
     * 更新位置
     *
     * @param ugUuid 标签 id
     * @param order  排序值
     */
    public void updateSubsetIndex(String userUid, String ugUuid, long order) {
        // The new order is stored in UG_ORDER, which getSubsets sorts by, so it changes where the
        // subset's group appears.
        SubsetEntityDao subsetDao = getSubsetDao(userUid);
        SubsetEntity entity = subsetDao.queryBuilder().where(SubsetEntityDao.Properties.UgUuid.eq(ugUuid)).unique();
        if (entity != null) {
            entity.setUgOrder(order);
            subsetDao.update(entity);
        }
    }

    private SubsetEntityDao getSubsetDao(String userUid) {
        if (daoSession == null) {
            getDaoSession(userUid);
        }
        return daoSession.getSubsetEntityDao();
    }

    /**
     * Deletes every subset row. Contacts keep their subset ids and, with no bucket left, are
     * dropped by wrapperData until subsets are stored again.
     */
    public void clearSubsets(String userUid) {
        getSubsetDao(userUid).deleteAll();
    }
}
