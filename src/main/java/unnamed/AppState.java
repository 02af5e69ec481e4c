/*
 * Keeps the process-wide mode flag, volatile and false until the shared build sets it.
 */
package unnamed;

/**
 * Process-wide app mode. commonMode is true for the shared (multi-enterprise) build, which asks
 * navigation nodes as a COMMON app; the default is an independent app.
 */
public final class AppState {

    public static volatile boolean commonMode = false;

    private AppState() {}
}
