/*
 * Edits a notice as an SdkRequestTask. It sends the new content, translation and two flags, then
 * patches the stored group's notice only if that notice is the one edited. After that it posts
 * success through postOnMain. The onFailure override passes errors to a non-null callback.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupNoticeModifyApi;

/**
 * Edits a group notice (GroupNoticeModifyApi): new text and its translation, whether it is
 * pinned and whether the edit is also sent to the group as a message.
 * When it is the group's current notice, the stored group's copy is edited too.
 */
public class GroupNoticeModifyTask extends SdkRequestTask {
    public String groupId;
    public String noticeId;
    public String content;
    public String translateContent;
    /**
     * Sent as 1 or 0. It is also written into the stored notice's topStatus.
     */
    public boolean isTop;
    /**
     * Goes only to the server as 1 or 0; nothing local records it.
     */
    public boolean sendMessage;

    public ResultCallback callback;

    public GroupNoticeModifyTask(String groupId, String noticeId, String content, String translateContent, boolean isTop, boolean sendMessage, ResultCallback callback) {
        this.groupId = groupId;
        this.noticeId = noticeId;
        this.content = content;
        this.translateContent = translateContent;
        this.isTop = isTop;
        this.sendMessage = sendMessage;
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
        // If isMissing rejects the id, run returns before any request.
        if (isMissing(groupId)) {
            return;
        }
        // Each boolean becomes 1 or 0. For example, isTop true with sendMessage false sends IsTop
        // 1 and IsSendMsg 0.
        HttpData<Object> reply = send(new GroupNoticeModifyApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId)
                        .setNoticeId(noticeId)
                        .setNoticeContent(content)
                        .setTranslateContent(translateContent)
                        .setIsTop(isTop ? 1 : 0)
                        .setIsSendMsg(sendMessage ? 1 : 0),
                new ResponseClass<HttpData<Object>>() {
                });
        // A null reply leaves both the stored notice and the callback untouched.
        if (reply == null) {
            return;
        }
        updateGroup(groupId, group -> {
            // Patches only when the stored notice's id equals noticeId. Editing another notice, or
            // passing a null noticeId, changes nothing locally.
            if (group.getGroupNotice() != null && noticeId != null
                    && noticeId.equals(group.getGroupNotice().getNoticeId())) {
                group.getGroupNotice().setContent(content);
                group.getGroupNotice().setTranslateContent(translateContent);
                // Same 1-or-0 mapping as the request, so the local topStatus matches what was
                // sent.
                group.getGroupNotice().setTopStatus(isTop ? 1 : 0);
            }
        });
        // Success is queued after the local patch.
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
