/*
 * Single-method callback that receives a user uid with each friend application.
 */
package unnamed;

/** Told by the SDK when someone asks to become the signed-in user's friend. */
public interface FriendApplyListener {
    void onFriendApply(String userUid);
}
