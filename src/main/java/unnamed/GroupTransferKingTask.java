/*
 * Transfers ownership of a group to another member when run. It first validates its inputs, then
 * makes a synchronous HTTP request. On success it updates the stored group role and both members'
 * cached roles. Every outcome reaches the callback through the main handler.
 */
package unnamed;

import android.text.TextUtils;

import com.lorbedor.imsdk.R;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.SDKHttpEngine;
import com.lorbedor.imsdk.http.api.GroupTransferKingApi;
import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.netty.model.GroupMember;

public class GroupTransferKingTask implements Runnable {
    public String groupId;
    public String ownerUid;

    public ResultCallback callback;

    public GroupTransferKingTask(String groupId, String ownerUid, ResultCallback callback) {
        this.groupId = groupId;
        this.ownerUid = ownerUid;
        this.callback = callback;
    }

    private void notifyFailure(int code, String msg) {
        callback.onFail(code, msg);
    }

    private void notifySuccess() {
        callback.onSuccess();
    }

    /**
     * Both post methods move the callback onto the main handler, whatever thread run() executes
     * on.
     */
    public final void postFailure(int errCode, String errMsg) {
        SdkManager.getInstance().getMainHandler().post(() -> {
            notifyFailure(errCode, errMsg);
        });
    }

    public final void postSuccess() {
        SdkManager.getInstance().getMainHandler().post(() -> notifySuccess());
    }


    @Override
    public void run() {
        // Each validation failure posts code 1401 with a localized message and stops before any
        // request is sent.
        if (groupId == null || TextUtils.isEmpty(groupId)) {
            ImLogger.debug("获取群聊信息异常");
            postFailure(1401, SdkManager.getInstance().getStringById(R.string.error_group_no_group_id));
            return;
        }
        if (ownerUid == null || TextUtils.isEmpty(ownerUid)) {
            ImLogger.debug("新群主信息异常");
            postFailure(1401, SdkManager.getInstance().getStringById(R.string.error_group_no_group_member_id));
            return;
        }

        // Naming the current user (the configured uid) as the new owner is rejected locally.
        if (ownerUid.equals(SdkManager.getInstance().getConfig().getUid())) {
            ImLogger.debug("群主不能转让给自己");
            postFailure(1401, SdkManager.getInstance().getStringById(R.string.error_group_transfer_king_to_self));
            return;
        }

        try {
            HttpData<Boolean> result = SDKHttpEngine.post(new GroupTransferKingApi()
                    .setUserUid(SdkManager.getInstance().getConfig().getUid())
                    .setGroupId(groupId)
                    .setOwnerUid(ownerUid), new ResponseClass<HttpData<Boolean>>() {
            });
            // Success needs all three: a response, a success flag and data equal to true.
            if (result != null && result.isSucceed() && result.getData()) {
                ImLogger.info("转让群主成功");
                // The current user's stored role for this group becomes 0. The old owner's member
                // record is set to 0 and the new owner's to 2, in that order, before success is
                // posted.
                GroupDbManager.getInstance().setGroupRole(groupId, 0);
                GroupMember oldKing = ChatMessageManager.getInstance().getGroupMember(groupId, SdkManager.getInstance().getConfig().getUid());
                oldKing.setRole(0);
                ChatMessageManager.getInstance().updateGroupMember(groupId, oldKing);
                GroupMember newKing = ChatMessageManager.getInstance().getGroupMember(groupId, ownerUid);
                newKing.setRole(2);
                ChatMessageManager.getInstance().updateGroupMember(groupId, newKing);
                postSuccess();
                return;
            }
            // The server answered but refused, so its own code and message are forwarded.
            if (result != null) {
                postFailure(result.getCode(), result.getMsg());
                return;
            }
        } catch (Exception e) {
            // Any exception, including one from the local role updates, is reported as 1402 with
            // its message.
            e.printStackTrace();
            postFailure(1402, e.getLocalizedMessage());
            return;
        }
        // Reached only when the request returned no response at all.
        postFailure(1401, SdkManager.getInstance().getStringById(R.string.error_network));
    }
}
