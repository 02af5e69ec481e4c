/*
 * Single-method callback that receives the uid passed with each confirmation.
 */
package unnamed;

/**
 * A watcher registered with SdkManager.addConversationItem (ImClientManager's interceptors): told
 * when a friend request of the signed-in user is confirmed.
 */
public interface FriendConfirmedListener {

    void onFriendConfirmed(String uid);
}
