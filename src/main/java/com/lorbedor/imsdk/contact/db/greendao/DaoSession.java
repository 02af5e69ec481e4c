/*
 * Holds one DAO per contact-database table for a single session. The constructor clones each
 * DaoConfig shared through DaoMaster, so every session keeps its own identity scope. It then
 * builds the DAOs over those clones and registers each DAO under its entity class, which lets
 * AbstractDaoSession's generic methods find it. clear empties all five caches at once.
 */
package com.lorbedor.imsdk.contact.db.greendao;

import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.contact.model.FriendApplyEntity;
import com.lorbedor.imsdk.contact.model.GroupEntity;
import com.lorbedor.imsdk.contact.model.RoleConfigEntity;
import com.lorbedor.imsdk.contact.model.SubsetEntity;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.AbstractDao;

/**
 * Session holding the DAOs of the contact database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig contactEntityDaoConfig;
    private final DaoConfig friendApplyEntityDaoConfig;
    private final DaoConfig groupEntityDaoConfig;
    private final DaoConfig roleConfigEntityDaoConfig;
    private final DaoConfig subsetEntityDaoConfig;

    private final ContactEntityDao contactEntityDao;
    private final FriendApplyEntityDao friendApplyEntityDao;
    private final GroupEntityDao groupEntityDao;
    private final RoleConfigEntityDao roleConfigEntityDao;
    private final SubsetEntityDao subsetEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map. The map must contain this class; otherwise get returns null and clone throws.
        contactEntityDaoConfig = daoConfigMap.get(ContactEntityDao.class).clone();
        contactEntityDaoConfig.initIdentityScope(type);

        friendApplyEntityDaoConfig = daoConfigMap.get(FriendApplyEntityDao.class).clone();
        friendApplyEntityDaoConfig.initIdentityScope(type);

        groupEntityDaoConfig = daoConfigMap.get(GroupEntityDao.class).clone();
        groupEntityDaoConfig.initIdentityScope(type);

        roleConfigEntityDaoConfig = daoConfigMap.get(RoleConfigEntityDao.class).clone();
        roleConfigEntityDaoConfig.initIdentityScope(type);

        subsetEntityDaoConfig = daoConfigMap.get(SubsetEntityDao.class).clone();
        subsetEntityDaoConfig.initIdentityScope(type);

        // The configs are finished before this point because each DAO keeps the config it is
        // given, and with it that config's identity scope.
        contactEntityDao = new ContactEntityDao(contactEntityDaoConfig, this);
        friendApplyEntityDao = new FriendApplyEntityDao(friendApplyEntityDaoConfig, this);
        groupEntityDao = new GroupEntityDao(groupEntityDaoConfig, this);
        roleConfigEntityDao = new RoleConfigEntityDao(roleConfigEntityDaoConfig, this);
        subsetEntityDao = new SubsetEntityDao(subsetEntityDaoConfig, this);

        // Maps each entity class to its DAO, so session-level calls such as insert(entity) can
        // pick the DAO from the object's class.
        registerDao(ContactEntity.class, contactEntityDao);
        registerDao(FriendApplyEntity.class, friendApplyEntityDao);
        registerDao(GroupEntity.class, groupEntityDao);
        registerDao(RoleConfigEntity.class, roleConfigEntityDao);
        registerDao(SubsetEntity.class, subsetEntityDao);
    }
    
    /**
     * Drops cached entities so later loads read from the database again; stored rows are not
     * touched.
     */
    public void clear() {
        contactEntityDaoConfig.clearIdentityScope();
        friendApplyEntityDaoConfig.clearIdentityScope();
        groupEntityDaoConfig.clearIdentityScope();
        roleConfigEntityDaoConfig.clearIdentityScope();
        subsetEntityDaoConfig.clearIdentityScope();
    }

    public ContactEntityDao getContactEntityDao() {
        return contactEntityDao;
    }

    public FriendApplyEntityDao getFriendApplyEntityDao() {
        return friendApplyEntityDao;
    }

    public GroupEntityDao getGroupEntityDao() {
        return groupEntityDao;
    }

    public RoleConfigEntityDao getRoleConfigEntityDao() {
        return roleConfigEntityDao;
    }

    public SubsetEntityDao getSubsetEntityDao() {
        return subsetEntityDao;
    }

}
