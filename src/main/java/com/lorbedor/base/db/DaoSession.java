/*
 * Holds one DAO bound to a database and an identity scope. The DAO's config is copied from the map
 * built by DaoMaster. Registering the entity class lets the session's generic methods, such as
 * insertOrReplace(entity), route to SensitiveWordEntityDao.
 */
package com.lorbedor.base.db;

import com.lorbedor.base.db.model.SensitiveWordEntity;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.AbstractDao;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig sensitiveWordEntityDaoConfig;
    private final SensitiveWordEntityDao sensitiveWordEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning gives each session its own identity scope instead of sharing the master's
        // config. get returns null, and the clone call throws, if DaoMaster did not register this
        // DAO.
        this.sensitiveWordEntityDaoConfig = daoConfigMap.get(SensitiveWordEntityDao.class).clone();
        this.sensitiveWordEntityDaoConfig.initIdentityScope(type);
        this.sensitiveWordEntityDao = new SensitiveWordEntityDao(this.sensitiveWordEntityDaoConfig, this);
        this.registerDao(SensitiveWordEntity.class, this.sensitiveWordEntityDao);
    }

    public void clear() {
        // Empties the entity cache, so later loads read fresh rows from the database.
        this.sensitiveWordEntityDaoConfig.clearIdentityScope();
    }

    public SensitiveWordEntityDao getSensitiveWordEntityDao() {
        return this.sensitiveWordEntityDao;
    }
}
