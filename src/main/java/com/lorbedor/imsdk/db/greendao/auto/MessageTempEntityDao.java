/*
 * Persists MessageTempEntity rows, each a chatId with a string key fp, in the table "messageTemp"
 * through greenDAO's AbstractDao. Column 0 is CHAT_ID and column 1 is the primary key FP; cursor
 * reads add 0 or 1 to offset and statement parameters use 1 and 2, so every method must keep that
 * order. Both fields may be null in Java, but a null fp leaves the key parameter NULL, which the
 * NOT NULL primary key rejects on write.
 */
package com.lorbedor.imsdk.db.greendao.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorbedor.imsdk.db.greendao.MessageTempEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "messageTemp".
*/
public class MessageTempEntityDao extends AbstractDao<MessageTempEntity, String> {

    public static final String TABLENAME = "messageTemp";

        /**
         * Properties of entity MessageTempEntity.*/
    public static class Properties{
        public final static Property ChatId = new Property(0, String.class, "chatId", false, "CHAT_ID");
        /**
         * Ordinal 1 with the key flag set: fp, not chatId, identifies a row.
         */
        public final static Property Fp = new Property(1, String.class, "fp", true, "FP");
    }


    public MessageTempEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MessageTempEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    @Override
    public final boolean isEntityUpdateable(){
        return true;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the statement does nothing when the table already exists; without
        // it, a second call fails.
        db.execSQL("CREATE TABLE " + constraint + "\"messageTemp\" (" +
                "\"CHAT_ID\" TEXT," + // 0: chatId
                "\"FP\" TEXT PRIMARY KEY NOT NULL );"); // 1: fp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"messageTemp\"";
        db.execSQL(sql);
    }

    @Override
    public String getKey(MessageTempEntity entity) {
        if(entity != null) {
            return entity.getFp();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageTempEntity entity) {
        return entity.getFp() != null;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // fp is the second column, so with offset 0 this reads column 1; NULL gives a null key.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /**
     * rowId is ignored; the key stays the fp set on the entity before the insert.
     */
    @Override
    public final String updateKeyAfterInsert(MessageTempEntity entity, long rowId) {
        return entity.getFp();
    }
    
    @Override
    public MessageTempEntity readEntity(Cursor cursor, int offset) {
        MessageTempEntity entity = new MessageTempEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // chatId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // fp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MessageTempEntity entity, int offset) {
        entity.setChatId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    /**
     * clearBindings resets both parameters to NULL, so a null chatId is stored as NULL rather than
     * whatever the statement last held.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, MessageTempEntity entity) {
        stmt.clearBindings();

        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(1, chatId);
        }
 
        String fp = entity.getFp();
        if (fp != null) {
            stmt.bindString(2, fp);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both must bind the same
     * indexes.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MessageTempEntity entity) {
        stmt.clearBindings();

        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(1, chatId);
        }
 
        String fp = entity.getFp();
        if (fp != null) {
            stmt.bindString(2, fp);
        }
    }


}
