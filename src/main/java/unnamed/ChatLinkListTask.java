/*
 * Request task meant for a worker thread. It fetches a chat's link list, copies it into a new
 * list, works out the manage permission, and posts both to the main thread. Failures reach the
 * callback through the onFailure override; a missing chat id or a null reply ends the run without
 * a success callback.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.ChatLinkGetListApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the links pinned in a chat (ChatLinkGetListApi; tag type 1 for a group, 0 for a private
 * chat). In a private chat both sides may manage the links; in a group the reply's groupNotice
 * flag tells whether the current user may.
 */
public class ChatLinkListTask extends SdkRequestTask {
    public String chatId;
    public boolean isGroup;
    public ChatLinkListCallback callback;

    public ChatLinkListTask(String chatId, boolean isGroup, ChatLinkListCallback callback) {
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
        if (isMissing(chatId)) {
            return;
        }
        HttpData<ChatLinkGetListApi.Response> reply = send(new ChatLinkGetListApi()
                        .setUserUid(userUid())
                        .setDialog(chatId)
                        .setTagType(dialogTypeOf(isGroup)),
                new ResponseClass<HttpData<ChatLinkGetListApi.Response>>() {
                });
        if (reply == null) {
            return;
        }
        ChatLinkGetListApi.Response data = reply.getData();
        List<ChatLinkGetListApi.ChatLinkDTO> links = new ArrayList<>();
        // A null body or null link list gives an empty list, so onSuccess never gets a null list.
        if (data != null && data.getConversationTagVos() != null) {
            links.addAll(data.getConversationTagVos());
        }
        // e.g. a private chat gives true whatever the reply says; a group gives true only when
        // data is present and isGroupNotice is true.
        boolean hasManagePermit = !isGroup || (data != null && data.isGroupNotice());
        // Both values are computed before posting, so the lambda captures fixed values.
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(links, hasManagePermit);
            }
        });
    }
}
