/*
 * Deletes one MsgBean on the server and reports the outcome by fp through MessageCallback. run
 * sends MessageDeleteApi only when the message has a server id, then posts success on the main
 * thread. onFailure reports false.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.MessageDeleteApi;
import com.lorbedor.imsdk.netty.model.MsgBean;

/**
 * Deletes one message on the server (MessageDeleteApi): for the current user only, or with
 * deleteBoth for both sides (operation status 1). A message the server never got (no server id)
 * is only local and counts as deleted. The callback gets the fp and the outcome.
 */
public class MessageActionTask extends SdkRequestTask {
    public MsgBean message;
    public boolean deleteBoth;
    public MessageCallback callback;

    public MessageActionTask(MsgBean message, boolean deleteBoth, MessageCallback callback) {
        this.message = message;
        this.deleteBoth = deleteBoth;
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
        // Without a message there is no fp, so onFailure hands the callback null with false.
        if (message == null) {
            postFailure(1401, null);
            return;
        }
        // The fp is read before the request so that the posted success lambda can report it.
        String fp = message.getFp();
        if (message.getsMsgId() != null && !message.getsMsgId().isEmpty()) {
            // message_mode 1 sends the request as GROUP_CHAT to the group's target id; any other
            // mode sends it as SINGLE_CHAT.
            boolean isGroup = message.getMessage_mode() == 1;
            HttpData<Object> reply = send(new MessageDeleteApi()
                            .setUserUid(userUid())
                            .setChatType(isGroup ? "GROUP_CHAT" : "SINGLE_CHAT")
                            .setReceiveId(message.getTargetId())
                            .setMsgId(fp)
                            .setsMsgId(message.getsMsgId())
                            .setOperationStatus(deleteBoth ? 1 : 0),
                    new ResponseClass<HttpData<Object>>() {
                    });
            // A null reply ends the task here, so no success is posted.
            if (reply == null) {
                return;
            }
        }
        postOnMain(() -> {
            if (callback != null) {
                callback.onResult(fp, true);
            }
        });
    }
}
