/*
 * A lazily created singleton with no state of its own. getRoleConfigs copies each stored
 * contact-model record into a greendao RoleConfigEntity carrying the same four values.
 * getRoleConfig scans that freshly built list.
 */
package unnamed;

import com.lorbedor.imsdk.contact.db.ContactRoleConfigUtil;
import com.lorbedor.imsdk.db.greendao.RoleConfigEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The organisation's role configs as the screens read them: what the last role config download
 * stored in the contact database (see ContactRoleConfigUtil), read afresh on every call so a new
 * download shows at once.
 */
public final class RoleConfigManager {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    private static volatile RoleConfigManager instance;

    private RoleConfigManager() {
    }

    public static RoleConfigManager getInstance() {
        if (instance == null) {
            synchronized (RoleConfigManager.class) {
                if (instance == null) {
                    instance = new RoleConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Every stored role config; empty when none was downloaded yet or the database cannot be read.
     */
    public List<RoleConfigEntity> getRoleConfigs() {
        List<RoleConfigEntity> result = new ArrayList<>();
        try {
            // Two classes share the simple name RoleConfigEntity: the contact-model record is read
            // and the greendao entity is built. The English name, role id, role name and show flag
            // are passed in that order.
            for (com.lorbedor.imsdk.contact.model.RoleConfigEntity stored
                    : ContactRoleConfigUtil.getInstance().getAllRoleConfig()) {
                result.add(new RoleConfigEntity(stored.getEnName(), stored.getRoleId(),
                        stored.getRoleName(), stored.getShowRoleName()));
            }
        } catch (RuntimeException e) {
            // No signed-in user or no database yet: no role names to show.
        }
        return result;
    }

    /**
     * The config of roleId, or null when there is none.
     */
    public RoleConfigEntity getRoleConfig(Integer roleId) {
        // A null id returns null without reading the database.
        if (roleId == null) {
            return null;
        }
        // Each lookup reloads and converts the whole table; if a role id repeats, the first match
        // wins.
        for (RoleConfigEntity config : getRoleConfigs()) {
            if (roleId.equals(config.getRoleId())) {
                return config;
            }
        }
        return null;
    }
}
