/*
 * Result callback of the link-list load: the links plus a manage flag on success, or a failure
 * code and message.
 */
package unnamed;

import com.lorbedor.imsdk.http.api.ChatLinkGetListApi;

import java.util.List;

/** The links pinned in a chat, and whether the current user may manage them. */
public interface ChatLinkListCallback {

    void onSuccess(List<ChatLinkGetListApi.ChatLinkDTO> linkList, boolean hasManagePermit);

    void onFail(int code, String msg);
}
