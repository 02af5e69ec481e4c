/*
 * A process-wide singleton holding one concurrent map that callers read and write directly through
 * getStore. Values are untyped, so each caller casts back what it stored. ConcurrentHashMap allows
 * access from several threads but rejects null keys and values.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Red packets of the open chats whose status is still being followed, by packet id. An entry is
 * dropped once the packet is known to be finished (taken, expired or the sender's own).
 */
public final class RedPacketCacheManager {
    private static final RedPacketCacheManager INSTANCE = new RedPacketCacheManager();

    private final Map<String, Object> store = new ConcurrentHashMap<>();

    private RedPacketCacheManager() {
    }

    public static RedPacketCacheManager getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getStore() {
        return store;
    }
}
