/*
 * Builds an in-memory SQLite database holding an old-style CONTACT_ENTITY table with one row. It
 * then runs MigrationContactHelper.migrate for the contact and subset DAOs and reads the result
 * through a fresh DaoMaster session. The old table has a column the new schema lacks and lacks
 * columns the new schema has, so one run checks copying, dropping and defaulting. The subset
 * insert checks that a table missing before the migration was created.
 */
package com.lorbedor.imsdk.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.lorbedor.imsdk.contact.db.MigrationContactHelper;
import com.lorbedor.imsdk.contact.db.greendao.ContactEntityDao;
import com.lorbedor.imsdk.contact.db.greendao.DaoMaster;
import com.lorbedor.imsdk.contact.db.greendao.DaoSession;
import com.lorbedor.imsdk.contact.db.greendao.SubsetEntityDao;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.contact.model.SubsetEntity;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A schema upgrade keeps the friends stored under the old schema: shared columns are copied, new
 * NOT NULL columns get 0, new nullable ones stay null, and tables the old schema lacked are
 * created.
 */
@RunWith(RobolectricTestRunner.class)
public class MigrationContactHelperTest {

    @Test
    public void keepsOldRowsUnderTheNewSchema() {
        // create(null) gives an in-memory database that disappears with the test.
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        db.execSQL("CREATE TABLE \"CONTACT_ENTITY\" (\"FRIEND_USER_UID\" TEXT PRIMARY KEY NOT NULL,"
                + " \"NICKNAME\" TEXT, \"REMARKS\" TEXT, \"DROPPED_COLUMN\" TEXT)");
        // Values are by position: uid, nickname, remarks, then the column the new schema does not
        // have.
        db.execSQL("INSERT INTO CONTACT_ENTITY VALUES ('u1', 'Ann', 'boss', 'x')");

        MigrationContactHelper.getInstance().migrate(db, ContactEntityDao.class, SubsetEntityDao.class);

        DaoSession session = new DaoMaster(db).newSession();
        ContactEntity ann = session.getContactEntityDao().load("u1");
        assertEquals("Ann", ann.getNickname());
        assertEquals("boss", ann.getRemarks());
        // msgTop is a new NOT NULL column and comes out 0; latestIp is new and nullable and stays
        // null.
        assertEquals(0, ann.getMsgTop());
        assertNull(ann.getLatestIp());

        // This table did not exist before the migration, so a successful insert and a count of 1
        // show it was created.
        session.getSubsetEntityDao().insert(new SubsetEntity("s1", "Team", null, 1L, 0, 0));
        assertEquals(1, session.getSubsetEntityDao().count());
    }
}
