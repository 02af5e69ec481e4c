/*
 * A process-wide singleton over a concurrent map keyed by role id. saveAll rebuilds the map from
 * the list it is given, and findByRoleId reads it without a database call.
 */
package unnamed;

import com.lorbedor.imsdk.db.greendao.RoleConfigEntity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory copy of the server's role configs (display names, whether the role name shows),
 * looked up by role id. saveAll replaces the whole set.
 */
public final class RoleConfigCache {

    private static final RoleConfigCache INSTANCE = new RoleConfigCache();

    private final Map<Integer, RoleConfigEntity> byRoleId = new ConcurrentHashMap<>();

    private RoleConfigCache() {
    }

    public static RoleConfigCache getInstance() {
        return INSTANCE;
    }

    public void saveAll(List<RoleConfigEntity> configs) {
        // Cleared first, even for a null list, so saveAll(null) empties the cache. Readers on
        // other threads may find it partly filled until the loop ends.
        byRoleId.clear();
        if (configs == null) {
            return;
        }
        for (RoleConfigEntity config : configs) {
            // Null entries and null role ids are skipped, since ConcurrentHashMap rejects null
            // keys; a repeated role id keeps the last config.
            if (config != null && config.getRoleId() != null) {
                byRoleId.put(config.getRoleId(), config);
            }
        }
    }

    /** The config of the role, or null when the server sent none for it. */
    public RoleConfigEntity findByRoleId(int roleId) {
        return byRoleId.get(roleId);
    }
}
