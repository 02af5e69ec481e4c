/*
 * Server-message handler that relays friend-deletion messages to the one listener SdkManager
 * holds.
 */
package unnamed;

import com.lorbedor.imsdk.proto.message.IMServerMessage;

/**
 * A friend removed the signed-in user: the main screen's friend-delete listener (set on
 * SdkManager) hears it on the main thread and drops the contact and the chat.
 */
public class FriendDeleteHandler implements ServerMessageHandler {

    @Override
    public void onMessage(IMServerMessage message, boolean isOnline) {
        FriendDeleteListener listener = SdkManager.getInstance().getFriendDeleteListener();
        // A message is dropped when no listener is set or when it has no friend-delete part.
        // isOnline is not consulted.
        if (listener == null || !message.hasFriendDelMessage()) {
            return;
        }
        // The listener is captured before posting, so the listener read here receives the message
        // even if it is replaced in the meantime.
        SdkManager.getInstance().getMainHandler().post(() -> listener.onFriendDeleted(message.getFriendDelMessage()));
    }
}
