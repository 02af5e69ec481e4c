/*
 * Single-method callback that FriendDeleteHandler calls on SdkManager's main handler with the
 * server's message.
 */
package unnamed;

import com.lorbedor.imsdk.proto.message.FriendDelMessage;

/** Told by the SDK when a friend removed the signed-in user (the server's friend-deleted message). */
public interface FriendDeleteListener {
    void onFriendDeleted(FriendDelMessage friendDelMessage);
}
