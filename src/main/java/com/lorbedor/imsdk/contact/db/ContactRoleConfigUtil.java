/*
 * Reads and replaces the current user's role-configuration rows through a greenDAO DAO taken from
 * ContactDaoManager's per-user session. getInstance hands out one shared object, but the DAO
 * accessor is static and looks up the current user id from SdkManager on every call, so each query
 * or write goes to whichever user is logged in at that moment. insertAll takes a JSON array,
 * parses it with Gson, and swaps the whole table's contents inside one transaction.
 */
package com.lorbedor.imsdk.contact.db;

import com.google.gson.reflect.TypeToken;
import com.lorbedor.imsdk.contact.db.greendao.RoleConfigEntityDao;
import com.lorbedor.imsdk.contact.model.RoleConfigEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import unnamed.JsonUtil;
import unnamed.SdkManager;

public class ContactRoleConfigUtil {

    private static ContactRoleConfigUtil roleConfigUtil;
    private ContactRoleConfigUtil(){}
    /**
     * Creates the single instance lazily under the class lock, so concurrent first calls still
     * receive the same object.
     */
    public static ContactRoleConfigUtil getInstance(){
        synchronized (ContactRoleConfigUtil.class){
            if (roleConfigUtil== null){
                roleConfigUtil= new ContactRoleConfigUtil();
            }
            return roleConfigUtil;
        }
    }
    public static final String tableName = "ROLE_CONFIG_ENTITY";
    public static final String ROLE_ID = "ROLE_ID";
    public static final String EN_NAME = "EN_NAME";
    public static final String ROLE_NAME = "ROLE_NAME";
    public static final String SHOW_ROLE_NAME = "SHOW_ROLE_NAME";
    /**
     * 获取用户 roleconfig 操作类
     *
     */
    public static RoleConfigEntityDao getRoleConfigEntityDao() {
        return ContactDaoManager.getInstance().getDaoSession(getUserId()).getRoleConfigEntityDao();
    }

    private static String getUserId(){
        return SdkManager.getInstance().getCurrentUser().getUserId();
    }
    /**
     * 获取全部角色配置
     * @return
     */
    public List<RoleConfigEntity> getAllRoleConfig(){
        // Returns a separate ArrayList holding every row, with no ordering set on the query
        // builder.
        List<RoleConfigEntity> allList = new ArrayList<>();
        allList.addAll(getRoleConfigEntityDao().queryBuilder().list());
        return allList;
    }

    /**
     * 添加
     * @param data
     */
    public void insertAll(String data){
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // RoleConfigEntity objects for each array element.
            Type listType = new TypeToken<List<RoleConfigEntity>>() {}.getType();
            List<RoleConfigEntity> list = (List<RoleConfigEntity>) JsonUtil.getGson().fromJson(data, listType);
            AbstractDao entityDao = getRoleConfigEntityDao();
            Database db = entityDao.getDatabase();
            // Delete and insert share one transaction: if anything throws before
            // setTransactionSuccessful, endTransaction in the finally block rolls back and the
            // previous rows remain.
            db.beginTransaction();
            try {
                entityDao.deleteAll();
                // The true flag has greenDAO write the assigned primary key back onto each entity
                // after insertion.
                entityDao.insertOrReplaceInTx(list, true);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }catch (Exception e){
            e.getMessage();
        }
    }

}
