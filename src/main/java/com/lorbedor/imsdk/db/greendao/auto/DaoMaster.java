/*
 * Ties the five DAO classes to one database. It creates or drops all their tables and registers
 * each DAO class so that a config exists per class, and each new DaoSession receives those
 * configs. OpenHelper creates every table when the database is first made, and DevOpenHelper's
 * upgrade drops and recreates them all, losing stored rows whenever the version rises.
 */
package com.lorbedor.imsdk.db.greendao.auto;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Master of DAO (schema version 13): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Used by the open helpers and the base class alike; raising it makes Android run onUpgrade on
     * an existing database that has the older version.
     */
    public static final int SCHEMA_VERSION = 14;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ConversationEntityDao.createTable(db, ifNotExists);
        ConversationLastMsgEntityDao.createTable(db, ifNotExists);
        GroupEntityDao.createTable(db, ifNotExists);
        MessageTempEntityDao.createTable(db, ifNotExists);
        RoleConfigEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ConversationEntityDao.dropTable(db, ifExists);
        ConversationLastMsgEntityDao.dropTable(db, ifExists);
        GroupEntityDao.dropTable(db, ifExists);
        MessageTempEntityDao.dropTable(db, ifExists);
        RoleConfigEntityDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false because a brand-new database has no tables yet; an existing table would
            // raise an error here rather than being kept.
            createAllTables(db, false);
        }
    }
   
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            new StringBuilder().append("Upgrading schema from version ").append(oldVersion).append(" to ")
                    .append(newVersion).append(" by dropping all tables");
            // Passing true avoids errors for tables that the old schema lacked, and the following
            // onCreate rebuilds everything empty, so every stored row is discarded.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Wraps a plain SQLiteDatabase.
     */
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database so the rest of the master works only with greenDAO's Database
        // type.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for that DAO into daoConfigMap, which every new
        // session later clones.
        registerDaoClass(ConversationEntityDao.class);
        registerDaoClass(ConversationLastMsgEntityDao.class);
        registerDaoClass(GroupEntityDao.class);
        registerDaoClass(MessageTempEntityDao.class);
        registerDaoClass(RoleConfigEntityDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope caches one entity instance per key for the lifetime of the session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens a writable database through DevOpenHelper and starts a new session on it.
     *
     * @param context
     * @param databaseName the name of the database.
     * @return a new session on that database.
     */
    public static DaoSession newDevSession(Context context, String databaseName) {
        // Opens through DevOpenHelper, so a version change on this path wipes the tables as
        // described above.
        Database db = new DevOpenHelper(context, databaseName).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);

        return daoMaster.newSession();

    }

}
