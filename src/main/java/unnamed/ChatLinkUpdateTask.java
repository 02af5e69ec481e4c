/*
 * Request task meant for a worker thread. It chooses create or update by whether the link already
 * has a tag id and sends one request. On a non-null reply it writes the sent name and url into the
 * DTO and posts it to the main thread, using the same callback type as deletion. Failures reach
 * the callback through the onFailure override.
 */
package unnamed;

import android.text.TextUtils;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.ChatLinkCreateApi;
import com.lorbedor.imsdk.http.api.ChatLinkGetListApi;
import com.lorbedor.imsdk.http.api.ChatLinkUpdateApi;

/**
 * Saves a link pinned in a chat: a link without a tag id is created (ChatLinkCreateApi), one with
 * an id gets the new name and url (ChatLinkUpdateApi). The saved link is reported back; for a new
 * one the id is taken from the reply when the server sends it as text.
 */
public class ChatLinkUpdateTask extends SdkRequestTask {
    public String chatId;
    public ChatLinkGetListApi.ChatLinkDTO link;
    public String tagName;
    public String tagUrl;
    public boolean isGroup;
    public ChatLinkDeleteCallback callback;

    public ChatLinkUpdateTask(String chatId, ChatLinkGetListApi.ChatLinkDTO link, String tagName, String tagUrl,
                              boolean isGroup, ChatLinkDeleteCallback callback) {
        this.chatId = chatId;
        this.link = link;
        this.tagName = tagName;
        this.tagUrl = tagUrl;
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
        // When no link is given, a new DTO is made, so a null link always takes the create path. A
        // given link is changed in place, so the caller's own object also gets the new id, name
        // and url.
        ChatLinkGetListApi.ChatLinkDTO saved = link != null ? link : new ChatLinkGetListApi.ChatLinkDTO();
        HttpData<Object> reply;
        // TextUtils.isEmpty treats null and "" alike, so either one means create.
        if (TextUtils.isEmpty(saved.getTagId())) {
            reply = send(new ChatLinkCreateApi()
                            .setUserUid(userUid())
                            .setDialog(chatId)
                            .setTagType(dialogTypeOf(isGroup))
                            .setTagName(tagName)
                            .setTagUrl(tagUrl),
                    new ResponseClass<HttpData<Object>>() {
                    });
            // Only a String payload is taken as the new id. Any other shape leaves the tag id
            // empty, and the link is still reported as saved.
            if (reply != null && reply.getData() instanceof String) {
                saved.setTagId((String) reply.getData());
            }
        } else {
            reply = send(new ChatLinkUpdateApi()
                            .setUserUid(userUid())
                            .setDialog(chatId)
                            .setTagType(dialogTypeOf(isGroup))
                            .setTagId(saved.getTagId())
                            .setTagName(tagName)
                            .setTagUrl(tagUrl),
                    new ResponseClass<HttpData<Object>>() {
                    });
        }
        // A null reply stops the run before name and url are written, so a failed save leaves the
        // DTO's name and url as they were.
        if (reply == null) {
            return;
        }
        // The values written are the ones sent, not values read back from the reply.
        saved.setTagName(tagName);
        saved.setTagUrl(tagUrl);
        postOnMain(() -> {
            if (callback != null) {
                callback.onChatLinkLoaded(saved);
            }
        });
    }
}
