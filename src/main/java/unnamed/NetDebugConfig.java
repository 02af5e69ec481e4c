/*
 * Holds one process-wide flag; it is volatile so a value set on any thread is seen by readers on
 * other threads.
 */
package unnamed;

/**
 * Network debugging switch: when on, the URL setting screen probes the network on open and shows
 * the result. Off unless a debug build or a test turns it on.
 */
public final class NetDebugConfig {

    public static volatile boolean enabled = false;

    private NetDebugConfig() {}
}
