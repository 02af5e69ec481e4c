/*
 * Sends the clear request with the current user's uid, the chat id and the dialog type derived
 * from isGroup. Only after a non-null reply does it clear the chat's local messages and post
 * onSuccess to the main thread.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.ClearMessageApi;

/**
 * Clears a chat's messages on the server for the current user (ClearMessageApi); on success the
 * stored messages of the chat go too.
 */
public class ClearMessageTask extends SdkRequestTask {
    public String chatId;
    public boolean isGroup;

    public ResultCallback callback;

    public ClearMessageTask(String chatId, boolean isGroup, ResultCallback callback) {
        this.chatId = chatId;
        this.isGroup = isGroup;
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
        // Stops here when isMissing reports no chat id, so nothing is sent and nothing local is
        // cleared.
        if (isMissing(chatId)) {
            return;
        }
        HttpData<Object> reply = send(new ClearMessageApi()
                        .setUserUid(userUid())
                        .setReceiveId(chatId)
                        .setChatType(dialogTypeOf(isGroup)),
                new ResponseClass<HttpData<Object>>() {
                });
        if (reply == null) {
            return;
        }
        // Local messages are cleared only once send returned a reply, so a failed request leaves
        // the chat's stored history intact.
        ChatMessageManager.getInstance().clearMessages(chatId);
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
