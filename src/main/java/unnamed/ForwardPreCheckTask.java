/*
 * Runs the forward pre-check request on the calling thread and hands the answer to a
 * ForwardPreCheckCallback. run sends the chosen dialogs and the number of messages, then posts the
 * blocked list to the main thread. onFailure passes a failure code and message on unchanged.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.MessageForwardPreCheckApi;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the server whether messages may be forwarded to the chosen chats
 * (MessageForwardPreCheckApi). The reply lists the chats that cannot take them, with the reason.
 */
public class ForwardPreCheckTask extends SdkRequestTask {
    public List<MessageForwardPreCheckApi.Body> dialogs;
    public int forwardCount;
    public ForwardPreCheckCallback callback;

    public ForwardPreCheckTask(List<MessageForwardPreCheckApi.Body> dialogs, int forwardCount, ForwardPreCheckCallback callback) {
        this.dialogs = dialogs;
        this.forwardCount = forwardCount;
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
        // When isMissing rejects the signed-in user's uid, the run ends here and this method calls
        // neither callback method.
        if (isMissing(userUid())) {
            return;
        }
        HttpData<List<MessageForwardPreCheckApi.Response>> reply = send(new MessageForwardPreCheckApi()
                        .setUserUid(userUid())
                        .setDialogs(dialogs)
                        .setForwardCount(forwardCount),
                new ResponseClass<HttpData<List<MessageForwardPreCheckApi.Response>>>() {
                });
        // A null reply ends the run, so onSuccess is not called for it.
        if (reply == null) {
            return;
        }
        // The blocked entries are copied into a fresh list, and reply data of null becomes an
        // empty list, which the callback reads as every target allowed.
        List<MessageForwardPreCheckApi.Response> blocked = new ArrayList<>();
        if (reply.getData() != null) {
            blocked.addAll(reply.getData());
        }
        // callback is read again on the main thread, so a callback cleared before the post runs
        // gets no result.
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(blocked);
            }
        });
    }
}
