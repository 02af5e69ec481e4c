/*
 * Request task meant for a worker thread. It checks its ids, sends the delete request, and on a
 * non-null reply posts the result to the main thread. Failures reach the callback through the
 * onFailure override. A missing id or a null reply ends the run without any success callback.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.ChatLinkDeleteApi;
import com.lorbedor.imsdk.http.api.ChatLinkGetListApi;

/**
 * Removes a link pinned in a chat (ChatLinkDeleteApi); the removed link, by its tag id, is
 * reported back.
 */
public class ChatLinkDeleteTask extends SdkRequestTask {
    public String chatId;
    public String tagId;
    public boolean isGroup;
    public ChatLinkDeleteCallback callback;

    public ChatLinkDeleteTask(String chatId, String tagId, boolean isGroup, ChatLinkDeleteCallback callback) {
        this.chatId = chatId;
        this.tagId = tagId;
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
        // Nothing is sent when either id is missing, and the callback hears nothing.
        if (isMissing(chatId) || isMissing(tagId)) {
            return;
        }
        HttpData<Object> reply = send(new ChatLinkDeleteApi()
                        .setUserUid(userUid())
                        .setDialog(chatId)
                        .setTagType(dialogTypeOf(isGroup))
                        .setTagId(tagId),
                new ResponseClass<HttpData<Object>>() {
                });
        // A null reply ends the run; no success is reported.
        if (reply == null) {
            return;
        }
        // Nothing from the reply is used. A fresh DTO holding only the tag id tells the caller
        // which link to drop from its list.
        ChatLinkGetListApi.ChatLinkDTO removed = new ChatLinkGetListApi.ChatLinkDTO();
        removed.setTagId(tagId);
        // callback is checked again on the main thread, because it may have been cleared since the
        // request was sent.
        postOnMain(() -> {
            if (callback != null) {
                callback.onChatLinkLoaded(removed);
            }
        });
    }
}
