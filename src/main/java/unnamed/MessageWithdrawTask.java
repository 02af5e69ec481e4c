/*
 * Turns one sent MsgBean into a recall request and sends it to the message's target id, choosing
 * the chat type from the message mode. A non-null reply posts success with the fp to the main
 * thread. The onFailure override reports false with the fp when there is a message.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.MessageWithdrawApi;
import com.lorbedor.imsdk.netty.model.MsgBean;

/**
 * Recalls (withdraws) a sent message (MessageWithdrawApi) in its private or group chat, under the
 * current user's nickname. The callback gets the message's fp and whether the server recalled it;
 * the recall then reaches both sides as a server event.
 */
public class MessageWithdrawTask extends SdkRequestTask {
    public MsgBean message;
    public MessageCallback callback;

    public MessageWithdrawTask(MsgBean message, MessageCallback callback) {
        this.message = message;
        this.callback = callback;
    }

    @Override
    protected void onFailure(int code, String msg) {
        if (callback != null) {
            callback.onResult(message == null ? null : message.getFp(), false);
        }
    }

    @Override
    public void run() {
        // A null message is reported as failure code 1401, and the task stops.
        if (message == null) {
            postFailure(1401, null);
            return;
        }
        // Without a server message id there is nothing to name in the request, so the task ends
        // with no callback.
        if (isMissing(message.getsMsgId())) {
            return;
        }
        // Message mode 1 is sent as a group chat; every other value is sent as a single chat.
        boolean isGroup = message.getMessage_mode() == 1;
        // The current user's uid fills both the user uid and the operator uid. The receive id is
        // the message's target id, the peer or the group depending on the chat type.
        HttpData<Object> reply = send(new MessageWithdrawApi()
                        .setUserUid(userUid())
                        .setUid(userUid())
                        .setOperateNick(SdkManager.getInstance().getConfig().getNickname())
                        .setChatType(isGroup ? "GROUP_CHAT" : "SINGLE_CHAT")
                        .setReceiveId(message.getTargetId())
                        .setsMsgId(message.getsMsgId()),
                new ResponseClass<HttpData<Object>>() {
                });
        if (reply == null) {
            return;
        }
        String fp = message.getFp();
        postOnMain(() -> {
            if (callback != null) {
                callback.onResult(fp, true);
            }
        });
    }
}
