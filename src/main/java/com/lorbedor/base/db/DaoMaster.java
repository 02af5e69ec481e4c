/*
 * Defines the database schema with one entity table and produces sessions over it. The static
 * helpers create or drop that table. The constructors register SensitiveWordEntityDao, which puts
 * its DaoConfig into daoConfigMap. newSession then passes that map to DaoSession. OpenHelper
 * creates the table when the database file is first opened. DevOpenHelper handles any version
 * change by dropping and recreating the table, so all stored rows are lost on upgrade.
 * newDevSession chains these steps: helper, then writable database, then master, then session.
 */
package com.lorbedor.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Holds the schema for the single SENSITIVE_WORD_ENTITY table; the helpers and the AbstractDaoMaster
 * constructor all pass version 1 as a literal, so a schema change must update every one of those
 * together with this constant.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * The order of calls here is the order in which tables are created. With ifNotExists false,
     * the CREATE statement fails if the table is already present.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        SensitiveWordEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        SensitiveWordEntityDao.dropTable(db, ifExists);
    }

    /**
     * The helper is a local variable and is not kept. The session works on a plain, unencrypted
     * writable database named by name.
     */
    public static DaoSession newDevSession(Context context, String name) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, name);
        Database sql = helper.getWritableDb();
        return (new DaoMaster(sql)).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Registration must run before newSession. DaoSession looks up this class in daoConfigMap,
        // and that lookup returns null for any DAO that was not registered here.
        super(db, 1);
        this.registerDaoClass(SensitiveWordEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session identity scope caches loaded entities by key for the life of the session, so
        // loading the same id twice yields the same object.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // the message is built but never logged
            (new StringBuilder()).append("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion).append(" by dropping all tables");
            // Drops with IF EXISTS so an upgrade does not fail on a missing table. onCreate then
            // rebuilds the table empty.
            DaoMaster.dropAllTables(db, true);
            this.onCreate(db);
        }
    }

    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, 1);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 1);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false because on a freshly created file the table cannot exist yet.
            DaoMaster.createAllTables(db, false);
        }
    }
}
