/*
 * Opens the per-user contact database through greenDAO and, when the schema version changes, keeps
 * its data by handing the five contact tables to MigrationContactHelper. Before migrating it sets
 * this user's stored contact-list sync time to "0".
 */
package com.lorbedor.imsdk.contact.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.SPUtils;
import com.lorbedor.imsdk.contact.db.greendao.ContactEntityDao;
import com.lorbedor.imsdk.contact.db.greendao.DaoMaster;
import com.lorbedor.imsdk.contact.db.greendao.FriendApplyEntityDao;
import com.lorbedor.imsdk.contact.db.greendao.GroupEntityDao;
import com.lorbedor.imsdk.contact.db.greendao.RoleConfigEntityDao;
import com.lorbedor.imsdk.contact.db.greendao.SubsetEntityDao;

import org.greenrobot.greendao.database.Database;

public class UpgradeContactHelper extends DaoMaster.OpenHelper {
    /**
     * Used only to build the per-user preference key for the sync time.
     */
    private String mUserId;
    public UpgradeContactHelper(Context context, String name, String userId, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        mUserId = userId;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Upgrading schema from version ");
        stringBuilder.append(oldVersion);
        stringBuilder.append(" to ");
        stringBuilder.append(newVersion);
        stringBuilder.append(" by migrating all tables data");

        // 升级通讯录，重置同步时间，重新拉取一次
        String lastSyncTimeKey = "ContactList_lastSyncTime_" + mUserId;
        // For user u1 the key is ContactList_lastSyncTime_u1; the value is stored as the string
        // "0", not a number.
        SPUtils.getInstance().put(lastSyncTimeKey, "0");

        // Only the tables of these DAO classes are passed to the migration; a table left off this
        // list is not handed to it.
        MigrationContactHelper.getInstance().migrate(db
                , ContactEntityDao.class
                , GroupEntityDao.class
                , RoleConfigEntityDao.class
                , SubsetEntityDao.class
                , FriendApplyEntityDao.class);

    }
}
