/*
 * Sets up the contact database for greenDAO at schema version 8. It creates or drops the tables of
 * five DAOs, registers their classes so each session can build its DAOs, and supplies open helpers
 * for the database file. newDevSession shows the expected order: open the file through
 * DevOpenHelper, wrap it in a DaoMaster, then start a session.
 */
package com.lorbedor.imsdk.contact.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Master of DAO (schema version 8): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper and to AbstractDaoMaster; when this number is higher than the
     * version stored in the database file, the helper calls onUpgrade.
     */
    public static final int SCHEMA_VERSION = 8;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ContactEntityDao.createTable(db, ifNotExists);
        FriendApplyEntityDao.createTable(db, ifNotExists);
        GroupEntityDao.createTable(db, ifNotExists);
        RoleConfigEntityDao.createTable(db, ifNotExists);
        SubsetEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ContactEntityDao.dropTable(db, ifExists);
        FriendApplyEntityDao.dropTable(db, ifExists);
        GroupEntityDao.dropTable(db, ifExists);
        RoleConfigEntityDao.dropTable(db, ifExists);
        SubsetEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * Handles only first-time table creation; how an upgrade is done is left to subclasses.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Called when the database is first created, so the tables are created without IF NOT
            // EXISTS.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The upgrade message is built but never logged
            new StringBuilder().append("Upgrading schema from version ").append(oldVersion).append(" to ")
                    .append(newVersion).append(" by dropping all tables");
            // Every table is dropped and recreated empty, so all stored contact data is lost on
            // any upgrade. IF EXISTS keeps a missing table from failing the drop.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * WARNING: Drops all tables on upgrade!
     */
    public static DaoSession newDevSession(Context context, String name) {
    	// getWritableDb opens or creates the file, running onCreate or onUpgrade as needed before
    	// the session is built.
    	Database db = new DevOpenHelper(context, name).getWritableDb();
    	DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    /** Wraps a plain SQLiteDatabase. */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    /**
     * registerDaoClass adds a DaoConfig for each class to daoConfigMap, which DaoSession later
     * looks up by class. A DAO not registered here would leave DaoSession with no config to clone.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ContactEntityDao.class);
        registerDaoClass(FriendApplyEntityDao.class);
        registerDaoClass(GroupEntityDao.class);
        registerDaoClass(RoleConfigEntityDao.class);
        registerDaoClass(SubsetEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session identity scope caches entities by key within this session, so repeated loads
        // of the same key return the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
