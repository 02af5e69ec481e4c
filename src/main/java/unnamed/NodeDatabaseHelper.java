/*
 * SQLite store of node records, one row per server_id and domain pair, with a success count and an
 * accumulated time. Each public operation takes the static lock, opens the database, does its work
 * and closes the database before releasing the lock, so calls from different threads and helper
 * instances run one at a time. insertOrUpdate writes a batch in one transaction, queryNodes reads
 * rows ranked best first, queryDomains reads only the domain strings, and deleteByServerId removes
 * all rows of a server.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.lorbedor.base.dynamic.model.NodeModel;

import java.util.ArrayList;
import java.util.List;

public class NodeDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static, so it serializes database access across every instance of this helper in the
     * process; only the array's monitor is used, never its content.
     */
    public final static byte[] lock = new byte[1];

    public NodeDatabaseHelper(Context context) {
        // The four-argument constructor ignores these extra arguments and always uses the fixed
        // file name and version.
        this(context,null,null, 0);
    }

    /**
     * 用于从数据库中删除指定serverId的数据
     */
    public void deleteByServerId(String serverId) {
        synchronized (lock) {
            // Deletes every row whose server_id matches; errors are printed and swallowed, and the
            // database is closed either way.
            SQLiteDatabase db = getWritableDatabase();
            try {
                db.delete(NODE_TABLE_NAME, ID_PRIMARY + " = ?", new String[]{serverId});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    /**
     * 用于查询serverId中的节点列表
     * @return 返回serverId对应的节点列表
     */
    public List<NodeModel> queryNodes(String serverId) {
        synchronized (lock) {
            SQLiteDatabase db = getReadableDatabase();
            List<NodeModel> list = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Best first: more successes rank higher and ties go to the smaller total time, so
                // (5, 300) comes before (5, 500), which comes before (3, 100).
                cursor = db.query(NODE_TABLE_NAME,
                        new String[]{ID_PRIMARY, DOMAIN, SUCCESS_TIMES, TOTAL_TIME},
                        ID_PRIMARY + " = ?",
                        new String[]{serverId},
                        null, null,
                        SUCCESS_TIMES + " DESC, " + TOTAL_TIME + " ASC");
                // On an empty result moveToFirst returns false, so the list stays empty instead of
                // reading a missing row.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        NodeModel bean = new NodeModel();
                        bean.setServerId(cursor.getString(cursor.getColumnIndexOrThrow(ID_PRIMARY)));
                        bean.setNodeAddress(cursor.getString(cursor.getColumnIndexOrThrow(DOMAIN)));
                        bean.setSuccessTimes(cursor.getInt(cursor.getColumnIndexOrThrow(SUCCESS_TIMES)));
                        bean.setTotalTime(cursor.getLong(cursor.getColumnIndexOrThrow(TOTAL_TIME)));
                        list.add(bean);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // A failure partway through the read still returns the rows collected so far.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            return list;
        }
    }

    /**
     * 用于查询serverId中的域名列表
     * @return 返回serverId对应的域名列表
     */
    public List<String> queryDomains(String serverId) {
        synchronized (lock) {
            SQLiteDatabase db = getReadableDatabase();
            List<String> list = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Returns the server's domains in no set order, with the same empty-result and
                // error handling as queryNodes.
                cursor = db.query(NODE_TABLE_NAME,
                        new String[]{DOMAIN},
                        ID_PRIMARY + " = ?",
                        new String[]{serverId},
                        null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        list.add(cursor.getString(cursor.getColumnIndexOrThrow(DOMAIN)));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
            return list;
        }
    }

    /**
     * 用于更新或添加数据到数据库中（根据存不存在状态判别）
     * @param nodeList 从服务器中请求到的待更新的列表
     */
    public void insertOrUpdate(List<NodeModel> nodeList) {
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();
            // One ContentValues object is reused; calling clear() for each item keeps the previous
            // node's fields out of the current row.
            ContentValues values = new ContentValues();
            try {
                // The whole batch commits together: an exception skips setTransactionSuccessful,
                // so endTransaction rolls back every row. An empty list changes nothing.
                db.beginTransaction();
                for (NodeModel bean : nodeList) {
                    values.clear();
                    values.put(ID_PRIMARY, bean.getServerId());
                    values.put(DOMAIN, bean.getNodeAddress());
                    values.put(SUCCESS_TIMES, bean.getSuccessTimes());
                    values.put(TOTAL_TIME, bean.getTotalTime());
                    // A node is identified by its server_id and domain pair. If a row with that
                    // pair exists, update rewrites every matching row; otherwise a new row is
                    // inserted and gets an auto-assigned id.
                    String selection = ID_PRIMARY + " = ? AND " + DOMAIN + " = ?";
                    String[] args = new String[]{bean.getServerId(), bean.getNodeAddress()};
                    Cursor cursor = db.query(NODE_TABLE_NAME, null, selection, args, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        db.update(NODE_TABLE_NAME, values, selection, args);
                    } else {
                        db.insert(NODE_TABLE_NAME, null, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    private static final String NODE_DATABASE_NAME = "id_node_info.db";
    private static final int NODE_DATABASE_VERSION = 1;
    private static final String ID_PRIMARY = "server_id";
    private static final String DOMAIN = "domain";
    private static final String SUCCESS_TIMES = "success_times";
    private static final String TOTAL_TIME = "total_time";
    private static final String NODE_TABLE_NAME = "node";
    /**
     * The integer id is the real primary key; server_id is not unique, so one server can own many
     * domain rows.
     */
    private static final String NODE_TABLE_CREATE = "CREATE TABLE " + NODE_TABLE_NAME + " (" +
            "id INTEGER PRIMARY KEY," +
            ID_PRIMARY + " TEXT," +
            DOMAIN + " TEXT," +
            SUCCESS_TIMES + " INTEGER," +
            TOTAL_TIME + " LONG);";

    public NodeDatabaseHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        // Passes the constant name and version 1 whatever the arguments are, and no cursor
        // factory.
        super(context, NODE_DATABASE_NAME, null, NODE_DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(NODE_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it empty, which discards all stored
        // nodes.
        if (oldVersion != newVersion) {
            db.beginTransaction();
            // 删除原始表
            db.execSQL("DROP TABLE IF EXISTS " + NODE_TABLE_NAME + ";");
            db.setTransactionSuccessful();
            db.endTransaction();
            onCreate(db);
        }
    }

}
