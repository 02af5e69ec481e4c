/*
 * Holds two address lists in memory, set from outside, and turns them into NavigationNodeEntity
 * lists tagged with a source ("CONFIG" for the main list, "FALLBACK" for the fallback list) and an
 * optional region. No lookup throws. An empty main list comes back empty, and the failure is
 * appended to the caller's error list and connect error. Every lookup kind reads the same main
 * list, so dnsType only appears in the error text.
 */
package unnamed;

import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.NavigationNodeEntity;
import com.dradario.network.race.base.RaceFailure;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where the navigation nodes come from. The nodes ("host:port") are set from the app's
 * configuration (URL setting, AppConfig); every lookup kind reads them from here, so nothing is
 * resolved through fixed addresses. Fallback nodes, if set, are tried when the main ones fail.
 */
public class NavTcpConfigManager {

    /**
     * volatile, so the double-checked getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile NavTcpConfigManager instance;

    /**
     * Copy-on-write lists let lookups iterate while a setter replaces the contents, without a
     * ConcurrentModificationException.
     */
    private final List<String> navigationNodes = new CopyOnWriteArrayList<>();
    private final List<String> fallbackNodes = new CopyOnWriteArrayList<>();

    public static NavTcpConfigManager getInstance() {
        if (instance == null) {
            synchronized (NavTcpConfigManager.class) {
                if (instance == null) {
                    instance = new NavTcpConfigManager();
                }
            }
        }
        return instance;
    }

    public void setNavigationNodes(List<String> addresses) {
        // The list is cleared before the new addresses are added, so passing null empties it. The
        // addresses are copied in, so later changes to the argument list do not reach it.
        navigationNodes.clear();
        if (addresses != null) {
            navigationNodes.addAll(addresses);
        }
    }

    public void setFallbackNodes(List<String> addresses) {
        fallbackNodes.clear();
        if (addresses != null) {
            fallbackNodes.addAll(addresses);
        }
    }

    /**
     * The navigation nodes for one lookup kind (dnsType) and region. An empty result is recorded
     * in dnsErrorList and as a failure of the attempt.
     */
    public List<NavigationNodeEntity> getNavigationNodes(String dnsType, String region,
                                                         ConnectErrorEntity connectError, List<String> dnsErrorList) {
        // region is written onto every node, and for the main list it is passed through from the
        // caller.
        List<NavigationNodeEntity> nodes = toNodes(navigationNodes, region, "CONFIG");
        if (nodes.isEmpty()) {
            String message = "no navigation node configured, dnsType=" + dnsType;
            if (dnsErrorList != null) {
                // The caller's list is locked on its own monitor while the message is appended.
                synchronized (dnsErrorList) {
                    dnsErrorList.add(message);
                }
            }
            if (connectError != null) {
                // The failure is added under the dnsFailure list's monitor and names this class as
                // its source.
                synchronized (connectError.getDnsFailure()) {
                    connectError.getDnsFailure().add(new RaceFailure("NavTcpConfigManager", new IllegalStateException(message)));
                }
            }
        }
        return nodes;
    }

    /** The main navigation nodes, as the network check resolves them for an app id. */
    public List<NavigationNodeEntity> resolveHttpDnsNodes(String appId, ConnectErrorEntity connectError) {
        return getNavigationNodes("default", null, connectError, null);
    }

    public List<NavigationNodeEntity> getAllFallbackNavigationNodes(ConnectErrorEntity connectError) {
        // Unlike getNavigationNodes, an empty fallback list is returned quietly without recording
        // a failure.
        return toNodes(fallbackNodes, null, "FALLBACK");
    }

    /** Fallback addresses ("host:port"); the same for every region here. */
    public List<String> getFallbackEndpointsByRegion(String region) {
        // Returns a new list, so callers may change it without touching the stored addresses.
        return new ArrayList<>(fallbackNodes);
    }

    private static List<NavigationNodeEntity> toNodes(List<String> addresses, String region, String source) {
        List<NavigationNodeEntity> nodes = new ArrayList<>();
        for (String address : addresses) {
            // Null or blank entries are skipped and the others are trimmed, so [" a:1 ", "  ",
            // null] gives a single node for "a:1".
            if (address == null || address.trim().isEmpty()) {
                continue;
            }
            NavigationNodeEntity node = new NavigationNodeEntity(address.trim());
            node.setRegion(region);
            node.setSource(source);
            nodes.add(node);
        }
        return nodes;
    }
}
