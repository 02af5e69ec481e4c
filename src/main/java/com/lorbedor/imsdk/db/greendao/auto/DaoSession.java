/*
 * Holds one DAO per entity type for a single greenDAO session over a shared database. The
 * constructor takes the master's configs, one per DAO class, and clones each so this session gets
 * its own identity scope of the requested type. It then builds each DAO on its clone and registers
 * it under its entity class, so the base session's generic calls can find it. clear empties those
 * scopes, dropping cached entities without touching the database.
 */
package com.lorbedor.imsdk.db.greendao.auto;

import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.db.greendao.ConversationLastMsgEntity;
import com.lorbedor.imsdk.db.greendao.GroupEntity;
import com.lorbedor.imsdk.db.greendao.MessageTempEntity;
import com.lorbedor.imsdk.db.greendao.RoleConfigEntity;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.AbstractDao;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; they hold the identity scopes that clear
     * empties.
     */
    private final DaoConfig conversationEntityDaoConfig;
    private final DaoConfig conversationLastMsgEntityDaoConfig;
    private final DaoConfig groupEntityDaoConfig;
    private final DaoConfig messageTempEntityDaoConfig;
    private final DaoConfig roleConfigEntityDaoConfig;

    /**
     * Built once in the constructor and returned by the getters, so all users of a session share
     * the same DAO instances.
     */
    private final ConversationEntityDao conversationEntityDao;
    private final ConversationLastMsgEntityDao conversationLastMsgEntityDao;
    private final GroupEntityDao groupEntityDao;
    private final MessageTempEntityDao messageTempEntityDao;
    private final RoleConfigEntityDao roleConfigEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from those of other sessions made from
        // the same master; a missing map entry would throw NullPointerException here, so every DAO
        // class must be registered in DaoMaster.
        conversationEntityDaoConfig = daoConfigMap.get(ConversationEntityDao.class).clone();
        // The scope type passed in from newSession decides how loaded entities are cached by key.
        conversationEntityDaoConfig.initIdentityScope(type);

        conversationLastMsgEntityDaoConfig = daoConfigMap.get(ConversationLastMsgEntityDao.class).clone();
        conversationLastMsgEntityDaoConfig.initIdentityScope(type);

        groupEntityDaoConfig = daoConfigMap.get(GroupEntityDao.class).clone();
        groupEntityDaoConfig.initIdentityScope(type);

        messageTempEntityDaoConfig = daoConfigMap.get(MessageTempEntityDao.class).clone();
        messageTempEntityDaoConfig.initIdentityScope(type);

        roleConfigEntityDaoConfig = daoConfigMap.get(RoleConfigEntityDao.class).clone();
        roleConfigEntityDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is ready, and each receives this session as its
        // owner.
        conversationEntityDao = new ConversationEntityDao(conversationEntityDaoConfig, this);
        conversationLastMsgEntityDao = new ConversationLastMsgEntityDao(conversationLastMsgEntityDaoConfig, this);
        groupEntityDao = new GroupEntityDao(groupEntityDaoConfig, this);
        messageTempEntityDao = new MessageTempEntityDao(messageTempEntityDaoConfig, this);
        roleConfigEntityDao = new RoleConfigEntityDao(roleConfigEntityDaoConfig, this);

        // Registration lets the base session route generic calls such as insert or load, by entity
        // class, to the matching DAO.
        registerDao(ConversationEntity.class, conversationEntityDao);
        registerDao(ConversationLastMsgEntity.class, conversationLastMsgEntityDao);
        registerDao(GroupEntity.class, groupEntityDao);
        registerDao(MessageTempEntity.class, messageTempEntityDao);
        registerDao(RoleConfigEntity.class, roleConfigEntityDao);
    }
    
    public void clear() {
        // Only in-memory caches are cleared; later loads read fresh rows from the database.
        conversationEntityDaoConfig.clearIdentityScope();
        conversationLastMsgEntityDaoConfig.clearIdentityScope();
        groupEntityDaoConfig.clearIdentityScope();
        messageTempEntityDaoConfig.clearIdentityScope();
        roleConfigEntityDaoConfig.clearIdentityScope();
    }

    public ConversationEntityDao getConversationEntityDao() {
        return conversationEntityDao;
    }

    public ConversationLastMsgEntityDao getConversationLastMsgEntityDao() {
        return conversationLastMsgEntityDao;
    }

    public GroupEntityDao getGroupEntityDao() {
        return groupEntityDao;
    }

    public MessageTempEntityDao getMessageTempEntityDao() {
        return messageTempEntityDao;
    }

    public RoleConfigEntityDao getRoleConfigEntityDao() {
        return roleConfigEntityDao;
    }

}
