/*
 * Handles a server friend-confirm message. Unless its status is 2, the message is posted to the
 * SdkManager main handler, which then calls onFriendConfirmed with the message's uid on each
 * listener that getConversations returns.
 */
package unnamed;

import com.lorbedor.imsdk.proto.message.FriendConfirmMessage;
import com.lorbedor.imsdk.proto.message.IMServerMessage;

public class FriendConfirmHandler implements ServerMessageHandler {

    @Override
    public void onMessage(IMServerMessage message, boolean b) {
        message.getSendTime();
        FriendConfirmMessage userOperationMessage = message.getFriendConfirmMessage();
        message.getSMsgId();

        // A status of 2 ends handling here, so no listener is told about it.
        if (userOperationMessage.getStatus() == 2) {
            return;
        }

        postFriendConfirm(userOperationMessage);
    }

    public final void postFriendConfirm(FriendConfirmMessage userOperationMessage) {
        SdkManager.getInstance().getMainHandler().post(() -> {
            notifyFriendConfirm(userOperationMessage);
        });
    }

    public static void notifyFriendConfirm(FriendConfirmMessage message) {
        for (FriendConfirmedListener item : SdkManager.getInstance().getConversations()) {
            item.onFriendConfirmed(message.getUid());
        }
    }
}
