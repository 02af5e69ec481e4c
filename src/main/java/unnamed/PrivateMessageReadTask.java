/*
 * A request task for one read receipt. run posts MessageReadApi through the inherited send with
 * the signed-in user, a single-chat type, the sender and the message id. Success reaches the
 * callback through postOnMain, and failures reach it through the onFailure override.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.MessageReadApi;

/**
 * Sends the read receipt for one message of a private chat (MessageReadApi): sMsgId is the
 * server id of the message, peerUid its sender.
 */
public class PrivateMessageReadTask extends SdkRequestTask {
    public String sMsgId;
    public String peerUid;

    public ResultCallback callback;

    public PrivateMessageReadTask(String sMsgId, String peerUid, ResultCallback callback) {
        this.sMsgId = sMsgId;
        this.peerUid = peerUid;
        this.callback = callback;
    }

    @Override
    protected void onFailure(int code, String msg) {
        if (callback != null) {
            callback.onFail(code, msg);
        }
    }

    @Override
    public void run() {
        // A missing message id ends the task without calling either callback method.
        if (isMissing(sMsgId)) {
            return;
        }
        HttpData<Object> reply = send(new MessageReadApi()
                        .setUserUid(userUid())
                        .setChatType("SINGLE_CHAT")
                        .setSendMsgUserUid(peerUid)
                        .setSmsgId(sMsgId),
                new ResponseClass<HttpData<Object>>() {
                });
        // A null reply ends the task without onSuccess; whether onFail was called depends on send.
        if (reply == null) {
            return;
        }
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
