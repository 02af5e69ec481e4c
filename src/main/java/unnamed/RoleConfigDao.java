/*
 * Static accessor only. The DAO comes from DatabaseHelper's session for the user id in the
 * SdkManager config.
 */
package unnamed;

import com.lorbedor.imsdk.db.greendao.auto.RoleConfigEntityDao;

/**
 * The role names (member titles) table of the signed-in user's IM database; group member queries
 * join it by role id.
 */
public final class RoleConfigDao {

    private RoleConfigDao() {
    }

    /** Looked up per call, so a user switch lands on that user's database. */
    public static RoleConfigEntityDao getEntityDao() {
        return DatabaseHelper.getInstance().getDaoSession(SdkManager.getInstance().getConfig().getUserUid())
                .getRoleConfigEntityDao();
    }
}
