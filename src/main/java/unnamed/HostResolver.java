/*
 * Keeps, per enterprise id, an ordered list of API base addresses so a failed request can ask
 * which one to try next. setHosts trims the given list, drops duplicates and swaps the result in
 * whole. getNextHost finds the current host by its host part alone, ignoring scheme, path and
 * port, and returns the first later entry on a different host. All lists live in one process-wide
 * instance's concurrent map.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The API hosts known for each enterprise, in order of preference, so a failing request can move
 * on to the next one.
 */
public final class HostResolver {

    private static final HostResolver INSTANCE = new HostResolver();

    /**
     * Each list is fully built before it is put here and is never changed afterwards, so readers
     * never see a half-filled list.
     */
    private final Map<String, List<String>> hosts = new ConcurrentHashMap<>();

    private HostResolver() {
    }

    public static HostResolver getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the host list of the enterprise; empty entries are dropped.
     */
    public void setHosts(String enterpriseId, List<String> list) {
        List<String> clean = new ArrayList<>();
        if (list != null) {
            for (String host : list) {
                if (!TextUtils.isEmpty(host) && !clean.contains(host.trim())) {
                    clean.add(host.trim());
                }
            }
        }
        hosts.put(key(enterpriseId), clean);
    }

    /**
     * The host after currentHost in the enterprise's list (the first one when currentHost is not
     * in it), or null when the list is used up or unknown. currentHost may be a bare host name
     * while the list holds full base URLs; they match on the host part.
     */
    public String getNextHost(String enterpriseId, String currentHost) {
        List<String> list = hosts.get(key(enterpriseId));
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Stays -1 when currentHost is absent or null, so the next loop starts at 0 and returns
        // the first entry.
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (sameHost(list.get(i), currentHost)) {
                index = i;
                break;
            }
        }
        for (int i = index + 1; i < list.size(); i++) {
            if (!sameHost(list.get(i), currentHost)) {
                return list.get(i);
            }
        }
        return null;
    }

    private static boolean sameHost(String entry, String host) {
        if (host == null) {
            return false;
        }
        return hostOf(entry).equalsIgnoreCase(hostOf(host));
    }

    private static String hostOf(String value) {
        String v = value.trim().replace("http://", "").replace("https://", "");
        int slash = v.indexOf('/');
        if (slash != -1) {
            v = v.substring(0, slash);
        }
        int colon = v.indexOf(':');
        return colon != -1 ? v.substring(0, colon) : v;
    }

    private static String key(String enterpriseId) {
        // ConcurrentHashMap rejects null keys, so a null id is stored under the empty string and
        // shares that entry.
        return enterpriseId == null ? "" : enterpriseId;
    }
}
