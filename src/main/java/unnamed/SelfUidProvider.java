/*
 * Returns CurrentUser's uid on each call, holding no copy of its own.
 */
package unnamed;

/**
 * Uid of the logged-in user, for code that tells own messages from others'.
 */
public final class SelfUidProvider {

    private SelfUidProvider() {
    }

    public static String getUid() {
        return CurrentUser.getUid();
    }
}
