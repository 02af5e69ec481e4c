/*
 * Builds one read-receipt request from the message's server id and the chat, sends it through the
 * base task's send on the calling thread, and on a non-null reply posts a success result to the
 * main thread. Failures reach the callback through the onFailure override, which reports false
 * with the message's fp when there is a message.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.MessageReadApi;
import com.lorbedor.imsdk.netty.model.MsgBean;

/**
 * Sends the read receipt for a chat up to one message (MessageReadApi): the system notice list
 * sends it for the newest notice it shows. senderUid is who sent the message; for a group chat
 * the chat id goes as the group id. The callback gets the message's fp and whether the server
 * took the receipt.
 */
public class MessageReadTask extends SdkRequestTask {
    public MsgBean message;
    public String senderUid;
    public String chatId;
    public boolean isGroup;
    public MessageCallback callback;

    public MessageReadTask(MsgBean message, String senderUid, String chatId, boolean isGroup, MessageCallback callback) {
        this.message = message;
        this.senderUid = senderUid;
        this.chatId = chatId;
        this.isGroup = isGroup;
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
        // A null message is reported as failure code 1401 through postFailure, while a message
        // without a server id ends the task with no callback at all.
        if (message == null || isMissing(message.getsMsgId())) {
            if (message == null) {
                postFailure(1401, null);
            }
            return;
        }
        MessageReadApi api = new MessageReadApi()
                .setUserUid(userUid())
                .setChatType(isGroup ? "GROUP_CHAT" : "SINGLE_CHAT")
                .setSendMsgUserUid(senderUid)
                .setSmsgId(message.getsMsgId());
        // Only group requests carry the group id; a single-chat request has no group id.
        if (isGroup) {
            api.setGroupId(chatId);
        }
        HttpData<Object> reply = send(api, new ResponseClass<HttpData<Object>>() {
        });
        // A null reply ends the run here, so no success callback is posted.
        if (reply == null) {
            return;
        }
        // fp is read before posting, so the main-thread lambda uses the value from the time the
        // request was sent even though the message field is public and mutable.
        String fp = message.getFp();
        postOnMain(() -> {
            if (callback != null) {
                callback.onResult(fp, true);
            }
        });
    }
}
