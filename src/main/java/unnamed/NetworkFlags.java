/*
 * Holds one process-wide volatile flag, so a value set on any thread is seen by later readers.
 */
package unnamed;

/**
 * Process-wide network switches read when HTTP clients are built.
 */
public final class NetworkFlags {

    /**
     * When true, the HTTP clients are built with Proxy.NO_PROXY and ignore the system proxy.
     */
    public static volatile boolean noProxy;

    private NetworkFlags() {}
}
