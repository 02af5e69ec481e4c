/*
 * Process-wide singleton over the greenDAO GroupEntityDao of the current user's database. Every
 * read goes through queryGroup by group id. Each update method loads the row, changes one field
 * and writes the row back, and does nothing when the row is absent. saveGroup stamps the owning
 * user's id before insertOrReplace.
 */
package unnamed;

import com.lorbedor.imsdk.db.greendao.GroupEntity;
import com.lorbedor.imsdk.db.greendao.auto.GroupEntityDao;

/**
 * The signed-in user's groups in the IM database (table "group", keyed by group id): lookups,
 * saves and the single-field updates the SDK makes after a server change.
 */
public class GroupDbManager {

    /**
     * volatile together with the double-checked lock in getInstance means one instance is created,
     * and other threads see it fully built.
     */
    private static volatile GroupDbManager instance;

    public static GroupDbManager getInstance() {
        if (instance == null) {
            synchronized (GroupDbManager.class) {
                if (instance == null) {
                    instance = new GroupDbManager();
                }
            }
        }
        return instance;
    }

    /** Looked up per call, so a user switch lands on that user's database. */
    public final GroupEntityDao getDao() {
        return DatabaseHelper.getInstance().getDaoSession(SdkManager.getInstance().getConfig().getUserUid()).getGroupEntityDao();
    }

    /** The stored group, or null (also when the database cannot be read). */
    public GroupEntity queryGroup(String groupId) {
        if (groupId == null) {
            return null;
        }
        try {
            // unique() gives null when no row matches. More than one matching row throws, and the
            // catch turns that into null as well.
            return getDao().queryBuilder().where(GroupEntityDao.Properties.GroupId.eq(groupId)).unique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * findGroup and getGroup both delegate to queryGroup, so all three return the same result.
     */
    public GroupEntity findGroup(String groupId) {
        return queryGroup(groupId);
    }

    public GroupEntity getGroup(String groupId) {
        return queryGroup(groupId);
    }

    /** Inserts the group or replaces the stored row of the same id, stamped with the user's id. */
    public void saveGroup(GroupEntity group) {
        // A null group, or a group without an id, is ignored, so no row without a key is written.
        if (group == null || group.getGroupId() == null) {
            return;
        }
        // The entity passed in is changed here: its myId becomes the current user's uid.
        group.setMyId(SdkManager.getInstance().getConfig().getUserUid());
        getDao().insertOrReplace(group);
    }

    /** The time this user last sent in the group (AppConfig's send-interval check reads it). */
    public void updateSendTime(String groupId, long sendTime) {
        // When queryGroup returns null, including after a swallowed read error, nothing is
        // written. The update call itself is outside any try, so a write error reaches the caller.
        GroupEntity group = queryGroup(groupId);
        if (group != null) {
            group.setLocalSendTime(sendTime);
            getDao().update(group);
        }
    }

    /** Whether members may chat privately with each other is switched off (true) or on. */
    public void updatePrivateChatStatus(String groupId, boolean privateChatDisabled) {
        GroupEntity group = queryGroup(groupId);
        if (group != null) {
            group.setIsPrivateChat(privateChatDisabled);
            getDao().update(group);
        }
    }

    /** This user's role in the group (0 member, 2 owner). */
    public void setGroupRole(String groupId, int role) {
        GroupEntity group = queryGroup(groupId);
        if (group != null) {
            group.setUserGroupRole(role);
            getDao().update(group);
        }
    }

    /**
     * The status code is stored as given and is not range-checked.
     */
    public void updateGroupStatus(String groupId, int groupStatus) {
        GroupEntity group = queryGroup(groupId);
        if (group != null) {
            group.setGroupStatus(groupStatus);
            getDao().update(group);
        }
    }
}
