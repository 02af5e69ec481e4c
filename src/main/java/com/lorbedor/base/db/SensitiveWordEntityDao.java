/*
 * Maps SensitiveWordEntity to the SENSITIVE_WORD_ENTITY table. DaoMaster calls the static DDL
 * helpers to create and drop the table. bindValues writes fields to statement parameters 1 to 7.
 * readEntity reads cursor columns offset+0 to offset+6. Properties gives query builders the same
 * positions and column names. These four places must use one column order: id, filter type, scene
 * type, status, update time, word text, server. Changing one without the others misplaces values.
 */
package com.lorbedor.base.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorbedor.base.db.model.SensitiveWordEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.AbstractDao;

public class SensitiveWordEntityDao extends AbstractDao<SensitiveWordEntity, Long> {
    public static final String TABLENAME = "SENSITIVE_WORD_ENTITY";

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so it is an alias of the SQLite rowid. The four integer
        // columns reject NULL, while the three TEXT columns allow it. With ifNotExists true, the
        // statement begins "CREATE TABLE IF NOT EXISTS".
        db.execSQL("CREATE TABLE " + constraint + "\"SENSITIVE_WORD_ENTITY\" (\"_id\" INTEGER PRIMARY KEY NOT NULL ,\"FILTER_TYPE\" INTEGER NOT NULL ,\"SCENE_TYPE\" INTEGER NOT NULL ,\"STATUS\" INTEGER NOT NULL ,\"UPDATE_TIME\" TEXT,\"WORD_TEXT\" TEXT,\"SERVER\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SENSITIVE_WORD_ENTITY\"";
        db.execSQL(sql);
    }

    public SensitiveWordEntityDao(DaoConfig config) {
        super(config);
    }

    public SensitiveWordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SensitiveWordEntity entity) {
        // Statements are reused across entities, and a null string leaves its slot unbound.
        // Clearing first makes that slot SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
        // id is a primitive long and is always bound. An entity whose id was never set is
        // therefore written with key 0, and insertOrReplace makes rows with equal ids overwrite
        // each other.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getFilterType());
        stmt.bindLong(3, entity.getSceneType());
        stmt.bindLong(4, entity.getStatus());
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(5, updateTime);
        }

        String wordText = entity.getWordText();
        if (wordText != null) {
            stmt.bindString(6, wordText);
        }

        String server = entity.getServer();
        if (server != null) {
            stmt.bindString(7, server);
        }

    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SensitiveWordEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getFilterType());
        stmt.bindLong(3, entity.getSceneType());
        stmt.bindLong(4, entity.getStatus());
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(5, updateTime);
        }

        String wordText = entity.getWordText();
        if (wordText != null) {
            stmt.bindString(6, wordText);
        }

        String server = entity.getServer();
        if (server != null) {
            stmt.bindString(7, server);
        }

    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row.
        return cursor.getLong(offset + 0);
    }

    @Override
    public SensitiveWordEntity readEntity(Cursor cursor, int offset) {
        // offset lets the entity's columns start partway into a wider cursor. The integer columns
        // are NOT NULL and read directly, while the text columns map SQL NULL to Java null.
        SensitiveWordEntity entity = new SensitiveWordEntity(cursor.getLong(offset + 0), cursor.getInt(offset + 1), cursor.getInt(offset + 2), cursor.getInt(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SensitiveWordEntity entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setFilterType(cursor.getInt(offset + 1));
        entity.setSceneType(cursor.getInt(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setUpdateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWordText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setServer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public final Long updateKeyAfterInsert(SensitiveWordEntity entity, long rowId) {
        // Writes the new rowid back into the entity. It equals _id because that column aliases the
        // rowid.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SensitiveWordEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SensitiveWordEntity entity) {
        // Every call throws. The key is a primitive long that always holds a value, so there is no
        // absent-key case to report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * The first argument is the column position, true marks the primary key, and the last
         * argument is the SQL column name used when building queries such as the Server and Status
         * filters.
         */
        public static final Property Id = new Property(0, Long.TYPE, "id", true, "_id");
        public static final Property FilterType = new Property(1, Integer.TYPE, "filterType", false, "FILTER_TYPE");
        public static final Property SceneType = new Property(2, Integer.TYPE, "sceneType", false, "SCENE_TYPE");
        public static final Property Status = new Property(3, Integer.TYPE, "status", false, "STATUS");
        public static final Property UpdateTime = new Property(4, String.class, "updateTime", false, "UPDATE_TIME");
        public static final Property WordText = new Property(5, String.class, "wordText", false, "WORD_TEXT");
        public static final Property Server = new Property(6, String.class, "server", false, "SERVER");
    }
}
