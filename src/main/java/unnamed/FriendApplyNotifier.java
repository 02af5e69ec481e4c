/*
 * Stateless helper with one static broadcast; the private constructor prevents instances.
 */
package unnamed;

/**
 * Tells the contact screens that the user's friend applications were synced and stored: they
 * reload their lists (channel "updateFriendList", carrying the user's uid).
 */
public final class FriendApplyNotifier {

    private FriendApplyNotifier() {
    }

    public static void notifyUpdated(String userUid) {
        // A null uid is posted as an empty string, so observers of the channel never receive null.
        AppEventBus.getInstance().with("updateFriendList").postValue(userUid == null ? "" : userUid);
    }
}
