/*
 * Keeps one greenDAO session open at a time behind a lazily built singleton. open(uid) reuses the
 * session for the same uid, or else closes the current one and opens the file named after the new
 * uid. The temp-message methods work on whatever session is open, and they throw until open or
 * getDaoSession has been called.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.lorbedor.imsdk.db.greendao.MessageTempEntity;
import com.lorbedor.imsdk.db.greendao.auto.DaoMaster;
import com.lorbedor.imsdk.db.greendao.auto.DaoSession;

import java.util.List;

/**
 * Holds the IM database of the signed-in user: one greenDAO database file per uid. open(uid)
 * switches to that user's database (closing another user's), getDaoSession(uid) returns the
 * session, opening it first when needed. The temp-message table lists messages whose send is
 * still in flight, so a restart can mark them failed.
 */
public class DatabaseHelper {

    private static volatile DatabaseHelper instance;

    private DaoMaster.DevOpenHelper openHelper;
    private DaoSession daoSession;
    private String openUid;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to threads
     * that skip the lock.
     */
    public static DatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper();
                }
            }
        }
        return instance;
    }

    /** Opens (or keeps open) the database of uid and returns its session. */
    public synchronized DaoSession open(String uid) {
        if (daoSession != null && TextUtils.equals(openUid, uid)) {
            return daoSession;
        }
        close();
        // The file name holds the uid, so uid "42" opens im_42.db and each user's messages stay in
        // a separate database.
        openHelper = new DaoMaster.DevOpenHelper(Utils.getApp(), "im_" + uid + ".db");
        daoSession = new DaoMaster(openHelper.getWritableDb()).newSession();
        openUid = uid;
        return daoSession;
    }

    public synchronized DaoSession getDaoSession(String uid) {
        return open(uid);
    }

    /** Closes the open database; the next open or getDaoSession opens it again. */
    public synchronized void close() {
        if (daoSession != null) {
            // Clearing the session drops its cached entities before the helper closes the file
            // underneath them.
            daoSession.clear();
            daoSession = null;
        }
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
        openUid = null;
    }

    private synchronized DaoSession session() {
        if (daoSession == null) {
            throw new IllegalStateException("IM database is not open");
        }
        return daoSession;
    }

    /** Records a message whose send is in flight (chat id + fp). */
    public void insertTempMessage(MessageTempEntity entity) {
        // The temp table is keyed by fp, as deleteByKey in removeTempMessage shows. Recording the
        // same fp twice therefore replaces the row instead of adding a second one.
        session().getMessageTempEntityDao().insertOrReplace(entity);
    }

    /** The send finished (either way): the message is no longer in flight. */
    public void removeTempMessage(MessageTempEntity entity) {
        session().getMessageTempEntityDao().deleteByKey(entity.getFp());
    }

    public List<MessageTempEntity> getTempMessages() {
        return session().getMessageTempEntityDao().loadAll();
    }

    public void clearTempMessages() {
        session().getMessageTempEntityDao().deleteAll();
    }
}
