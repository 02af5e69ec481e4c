/*
 * Callback that receives either a loaded chat link or a failure code and message.
 */
package unnamed;

import com.lorbedor.imsdk.http.api.ChatLinkGetListApi;

public interface ChatLinkDeleteCallback {
    void onChatLinkLoaded(ChatLinkGetListApi.ChatLinkDTO model);
    void onFail(int code, String returnMsg);
}
