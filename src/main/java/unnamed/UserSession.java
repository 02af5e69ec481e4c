/*
 * Keeps one uid for the whole process in a volatile field, so a new value reaches every reading
 * thread; null is stored as empty.
 */
package unnamed;

/**
 * The uid of the user the main screen set the SDK up for, in this process.
 */
public final class UserSession {

    private static volatile String userUid = "";

    private UserSession() {
    }

    public static void setUserUid(String uid) {
        userUid = uid == null ? "" : uid;
    }

    public static String getUserUid() {
        return userUid;
    }
}
