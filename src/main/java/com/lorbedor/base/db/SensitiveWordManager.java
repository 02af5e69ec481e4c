/*
 * Gives the whole process one access point to an encrypted database file. init stores the Context.
 * The first data call lazily opens the helper, the master and the session, in that order.
 * getSensitiveWord returns one server's rows whose status is 0. insertOrReplace stamps the server
 * onto each entity and writes it by id. release closes the helper and discards the session and
 * master, so the next call reopens everything. init must be called first, because the helper is
 * built from the stored context.
 */
package com.lorbedor.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.SPUtils;
import com.lorbedor.base.db.model.SensitiveWordEntity;

import java.util.List;

import org.greenrobot.greendao.database.Database;

public class SensitiveWordManager {
    private static SensitiveWordManager greenDaoManager = null;
    private DaoMaster daoMaster;
    private Context context;
    private DaoMaster.DevOpenHelper helper;
    private DaoSession daoSession;

    private SensitiveWordManager() {
    }

    public static SensitiveWordManager getInstance() {
        // The lock is taken only while the instance is still null. The inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (greenDaoManager == null) {
            synchronized (SensitiveWordManager.class) {
                if (greenDaoManager == null) {
                    greenDaoManager = new SensitiveWordManager();
                }
            }
        }
        return greenDaoManager;
    }

    public void init(Context context) {
        this.context = context;
    }

    private DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            helper = new DaoMaster.DevOpenHelper(context, "sensitive.db", null);

            // 加密后的数据库
            Database db = helper.getEncryptedWritableDb(SPUtils.getInstance().getString("keyDao"));
            daoMaster = new DaoMaster(db);
        }

        return daoMaster;
    }

    private DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        // This clear runs on every call, but the methods below call getDaoSession only while the
        // session is null, so in practice it runs just once after creation.
        daoSession.clear();
        return daoSession;
    }

    private SensitiveWordEntityDao getSensitiveDao() {
        if (daoSession == null) {
            getDaoSession();
        }
        return daoSession.getSensitiveWordEntityDao();
    }

    public List<SensitiveWordEntity> getSensitiveWord(String server) {
        // The two where clauses are combined with AND, so a row must match both the server and
        // status 0.
        return getSensitiveDao().queryBuilder()
                .where(SensitiveWordEntityDao.Properties.Server.eq(server))
                .where(SensitiveWordEntityDao.Properties.Status.eq(0))
                .list();
    }

    public void insertOrReplace(String server, SensitiveWordEntity word) {
        if (daoSession == null) {
            getDaoSession();
        }
        // Replaces whatever server the entity carried. Because writes are keyed by id alone, the
        // same id stored under another server is overwritten.
        word.setServer(server);
        daoSession.insertOrReplace(word);
    }

    public void insertOrReplace(String server, List<SensitiveWordEntity> words) {
        // A null or empty list returns without opening the database.
        if (words != null && !words.isEmpty()) {
            if (daoSession == null) {
                getDaoSession();
            }
            // Each word is written by a separate call, with no surrounding transaction.
            for (SensitiveWordEntity word : words) {
                word.setServer(server);
                daoSession.insertOrReplace(word);
            }
        }
    }

    private void closeConnection() {
        closeHelper();
        closeSession();
    }

    private void closeHelper() {
        SQLiteOpenHelper openHelper = helper;
        if (openHelper != null) {
            // Closing the helper closes the underlying database connection.
            openHelper.close();
            helper = null;
        }
    }

    private void closeSession() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
    }

    public void release() {
        closeConnection();
        // Clearing the master makes the next access build a new helper and reopen the file with
        // the key read again.
        daoMaster = null;
    }
}
