/*
 * Holds only shared state: a monitor object and a flag guarded by it. There are no methods to
 * enforce that use; callers must keep it.
 */
package unnamed;

/**
 * Shared by the requests that find their token expired: one refreshes (refreshing true) while the
 * others wait on lock until it is done and then retry with the new token.
 */
public final class TokenRefreshLock {

    public static final Object lock = new Object();

    /** Read and written only while holding lock. */
    public static boolean refreshing;

    private TokenRefreshLock() {
    }
}
