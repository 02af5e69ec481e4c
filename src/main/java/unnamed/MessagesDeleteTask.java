/*
 * Turns a chat id and a comma-joined id string into one delete request, with the chat type derived
 * from the chat id. A non-null reply posts onSuccess to the main thread, and the onFailure
 * override passes the code and message on to the callback.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.MessageDeleteApi;
import java.util.Arrays;

/**
 * Deletes messages of a chat for the current user on the server (MessageDeleteApi); sMsgIds is
 * one server message id or several joined by commas.
 */
public class MessagesDeleteTask extends SdkRequestTask {
    public String chatId;
    public String sMsgIds;

    public ResultCallback callback;

    public MessagesDeleteTask(String chatId, String sMsgIds, ResultCallback callback) {
        this.chatId = chatId;
        this.sMsgIds = sMsgIds;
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
        // An empty or missing id string ends the task with no callback.
        if (isMissing(sMsgIds)) {
            return;
        }
        // The ids are split on every comma as they are, so "m1,m2" becomes the list [m1, m2].
        HttpData<Object> reply = send(new MessageDeleteApi()
                        .setUserUid(userUid())
                        .setReceiveId(chatId)
                        .setChatType(isGroupChat(chatId) ? "GROUP_CHAT" : "SINGLE_CHAT")
                        .setsMsgIdList(Arrays.asList(sMsgIds.split(","))),
                new ResponseClass<HttpData<Object>>() {
                });
        // A null reply ends the run without posting success.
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
