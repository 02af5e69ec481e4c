/*
 * Singleton with one public step, migrate, which takes the database and the DAO classes of the
 * tables to carry over. migrate works in three passes over all given tables, so every old table is
 * set aside before any new one is created and every new one exists before rows are copied. Column
 * lists come from the DAO metadata on the new side and from a zero-row query on the old side, and
 * only their overlap is copied.
 */
package com.lorbedor.imsdk.contact.db;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Carries the contact tables over a schema change: each table is renamed aside, created anew from
 * its DAO, and the columns both versions have are copied back. New NOT NULL columns (primitive
 * properties) get 0, new nullable columns stay NULL; columns the new schema dropped are lost.
 */
public final class MigrationContactHelper {

    /**
     * Appended to a table name to get the holding table's name, e.g. CONTACT_ENTITY becomes
     * CONTACT_ENTITY_MIGRATION_TEMP.
     */
    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";
    private static MigrationContactHelper instance;

    private MigrationContactHelper() {
    }

    /**
     * Created lazily under the class lock; the helper keeps no state, so every caller shares one
     * instance.
     */
    public static synchronized MigrationContactHelper getInstance() {
        if (instance == null) {
            instance = new MigrationContactHelper();
        }
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // DaoConfig reads the table name and properties from the DAO class, giving the new
            // schema's view of each table.
            configs.add(new DaoConfig(db, daoClass));
        }
        // 1. Old tables aside (a table the old schema did not have is simply created below).
        List<Boolean> existed = new ArrayList<>();
        for (DaoConfig config : configs) {
            boolean exists = tableExists(db, config.tablename);
            existed.add(exists);
            // Any table already holding the temporary name is dropped first so the rename cannot
            // fail on a name clash.
            db.execSQL("DROP TABLE IF EXISTS \"" + config.tablename + TEMP_SUFFIX + "\"");
            if (exists) {
                db.execSQL("ALTER TABLE \"" + config.tablename + "\" RENAME TO \""
                        + config.tablename + TEMP_SUFFIX + "\"");
            }
        }
        // 2. New tables from the DAOs' own CREATE statements.
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // createTable is called with true, so it only creates a table that is absent, which
            // after step 1 holds for every table.
            invokeCreateTable(db, daoClass);
        }
        // 3. Rows back, then the old tables go.
        for (int i = 0; i < configs.size(); i++) {
            if (existed.get(i)) {
                restore(db, configs.get(i));
            }
        }
    }

    /**
     * Example: old columns ID, NAME; new properties ID, NAME, AGE (int), NOTE (String); the copy
     * becomes INSERT OR REPLACE INTO the table (ID, NAME, AGE) SELECT ID, NAME, 0 FROM the holding
     * table, and NOTE stays NULL.
     */
    private void restore(Database db, DaoConfig config) {
        String tempTable = config.tablename + TEMP_SUFFIX;
        List<String> oldColumns = getColumns(db, tempTable);
        List<String> target = new ArrayList<>();
        List<String> source = new ArrayList<>();
        for (Property property : config.properties) {
            String column = property.columnName;
            // Column names must match exactly, case included, since contains uses String.equals.
            if (oldColumns.contains(column)) {
                target.add("\"" + column + "\"");
                source.add("\"" + column + "\"");
            } else if (property.type.isPrimitive()) {
                target.add("\"" + column + "\"");
                source.add("0");
            }
        }
        if (!target.isEmpty()) {
            // OR REPLACE means that when two copied rows conflict on a unique key, the later one
            // takes the place of the earlier one.
            db.execSQL("INSERT OR REPLACE INTO \"" + config.tablename + "\" ("
                    + TextUtils.join(",", target) + ") SELECT " + TextUtils.join(",", source)
                    + " FROM \"" + tempTable + "\"");
        }
        // The holding table is dropped even when nothing was copied.
        db.execSQL("DROP TABLE IF EXISTS \"" + tempTable + "\"");
    }

    private static void invokeCreateTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            // getDeclaredMethod finds only a method declared on that DAO class itself; a missing
            // method or a failing call becomes IllegalStateException naming the DAO.
            Method create = daoClass.getDeclaredMethod("createTable", Database.class, boolean.class);
            create.invoke(null, db, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the table of " + daoClass.getSimpleName(), e);
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{table});
            // False if the query gives no row or a count of 0.
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static List<String> getColumns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows, only the column names.
            cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
            if (cursor != null) {
                for (String name : cursor.getColumnNames()) {
                    columns.add(name);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columns;
    }
}
