/*
 * Wraps an Android Context so databases opened through it are placed in a subfolder named after a
 * user id under the app's usual database directory. The id comes from the constructor or, when
 * that is empty, from the userUID field of the JSON stored under loginInfo in SharedPreferences
 * via SPUtils. Both openOrCreateDatabase overrides route through getDatabasePath, so any SQLite
 * helper given this context opens its file in the per-user folder.
 */
package com.lorbedor.imsdk.contact.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.io.File;

import org.json.JSONObject;

public class GreenDaoContext extends ContextWrapper {
    private Context mContext;
    private String currentUserId;


    public GreenDaoContext(Context context) {
        super(context);
        mContext = context;
    }

    public GreenDaoContext(Context context, String userId) {
        super(context);
        mContext = context;
        currentUserId = userId;
    }

    @Override
    public File getDatabasePath(String name) {
        // The resolved id is cached in the field; when no id can be read it stays empty, so the
        // lookup is tried again on the next call.
        if (TextUtils.isEmpty(currentUserId)) {
            String loginInfo = SPUtils.getInstance().getString("loginInfo", "");
            if (!TextUtils.isEmpty(loginInfo)) {
                try {
                    JSONObject jsonObject = new JSONObject(loginInfo);
                    currentUserId = jsonObject.getString("userUID");
                } catch (Exception e) {
                    currentUserId = "";
                }
            } else {
                currentUserId = "";
            }
        }
        // With id u1 and name contact.db the result is the databases directory plus u1/contact.db;
        // mkdirs creates the u1 folder first so SQLite can create the file there.
        File dir = mContext.getDatabasePath(currentUserId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir.getPath() + File.separator + name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode argument is not passed on; the database is opened at the per-user path with
        // only the cursor factory.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }
}
