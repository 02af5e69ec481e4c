/*
 * Creates a group chat for the current user and reports the outcome through a
 * `GroupCreateCallback`. `run` first checks that the owner nickname is non-empty and the member
 * list is non-empty. It then sends one blocking post that uses the configured uid as both user and
 * owner. Each path, including a thrown exception, ends by posting `onSuccess` or `onFail` to the
 * SDK's main handler, so the callback runs there rather than on the thread that called `run`.
 */
package unnamed;

import android.text.TextUtils;

import com.lorbedor.imsdk.R;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.SDKHttpEngine;
import com.lorbedor.imsdk.http.api.GroupCreateApi;
import com.hjq.http.model.ResponseClass;

import java.util.ArrayList;

public class GroupCreateTask implements Runnable {

    public String ownerNickname;
    public ArrayList<GroupCreateApi.Request> groupMembers;
    public GroupCreateCallback callback;

    public GroupCreateTask(String ownerNickname, ArrayList<GroupCreateApi.Request> list, GroupCreateCallback callback) {
        this.ownerNickname = ownerNickname;
        this.groupMembers = list;
        this.callback = callback;
    }

    /**
     * `callback` is dereferenced without a check, so a task must be built with a non-null
     * callback.
     */
    private void invokeFailure(int code, String message) {
        callback.onFail(code, message);
    }

    private void invokeSuccess(String groupId, String groupName, String groupAvatar) {
        callback.onSuccess(groupId, groupName, groupAvatar);
    }

    /**
     * post a failure callback.
     */
    public final void postFailure(int code, String message) {
        SdkManager.getInstance().getMainHandler().post(() -> invokeFailure(code, message));
    }

    /**
     * post a success callback.
     */
    public final void postSuccess(String groupId, String groupName, String groupAvatar) {
        SdkManager.getInstance().getMainHandler().post(() -> invokeSuccess(groupId, groupName, groupAvatar));
    }

    @Override
    public void run() {
        // Validation failures and the null-response case use code 1401; thrown exceptions use
        // 1402.
        if (ownerNickname == null || TextUtils.isEmpty(ownerNickname)) {
            ImLogger.error("创建群聊用户信息异常");
            postFailure(1401, SdkManager.getInstance().getStringById(R.string.error_group_no_group_member_id));
        } else if (groupMembers == null || groupMembers.isEmpty()) {
            ImLogger.error("创建群聊成员列表信息异常");
            postFailure(1401, SdkManager.getInstance().getStringById(R.string.error_group_no_group_member));
        } else {
            try {
                HttpData<GroupCreateApi.Response> httpData = SDKHttpEngine
                        .post(new GroupCreateApi()
                                        .setUserUid(SdkManager.getInstance().getConfig().getUid())
                                        .setOwnerNickname(ownerNickname)
                                        .setOwnerUid(SdkManager.getInstance().getConfig().getUid())
                                        .setGroupMemberParams(groupMembers)
                                , new ResponseClass<HttpData<GroupCreateApi.Response>>() {
                                });
                // A succeeded response with null data falls through to the next branch and is
                // reported with the server's own code and message.
                if (httpData != null && httpData.isSucceed() && httpData.getData() != null) {
                    ImLogger.info("创建群聊成功");
                    postSuccess(httpData.getData().getGroupId(), httpData.getData()
                                    .getGroupName(),
                            httpData.getData().getGroupAvatar());
                } else if (httpData != null) {
                    postFailure(httpData.getCode(), httpData.getMsg());
                } else {
                    // A null response means no parsed reply, so a local network error string is
                    // sent instead of a server message.
                    postFailure(1401, SdkManager.getInstance().getStringById(R.string.error_network));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from building or sending the request, or from reading the
                // response, ends up here as 1402 with the exception's localized message.
                postFailure(1402, e.getLocalizedMessage());
            }
        }
    }
}
