/*
 * Fetches a group's list of muted members over HTTP and builds one GroupMemberForbidDTO per
 * returned record. Nickname and avatar are taken from the locally known group member when there is
 * one. The mute span is parsed from either formatted or numeric times. All outcomes go back to the
 * callback through the SDK's main handler. Failure codes are 1401 for a blank group id or a null
 * response, 1402 for any exception, and otherwise the server's own code.
 */
package unnamed;

import android.text.TextUtils;

import com.lorbedor.imsdk.R;
import com.lorbedor.imsdk.db.greendao.GroupEntity;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.SDKHttpEngine;
import com.lorbedor.imsdk.http.api.GroupFindAllForbidApi;
import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.netty.model.GroupMember;

import java.util.ArrayList;

public class GroupForbidListTask implements Runnable {
    public String groupId;
    public GroupForbidListCallback callback;

    public GroupForbidListTask(String groupId, GroupForbidListCallback callback) {
        this.groupId = groupId;
        this.callback = callback;
    }

    private void notifyFail(int errorCode, String errorMsg) {
        callback.onFail(errorCode, errorMsg);
    }


    private void notifySuccess(ArrayList<GroupEntity.GroupMemberForbidDTO> usersGroups) {
        callback.onSuccess(usersGroups);
    }

    public final void postFail(int errorCode, String errorMsg) {
        // The callback is posted to the main handler rather than called directly, so it never runs
        // on the thread executing run().
        SdkManager.getInstance().getMainHandler().post(() -> notifyFail(errorCode, errorMsg));
    }

    public final void postSuccess(ArrayList<GroupEntity.GroupMemberForbidDTO> usersGroups) {
        SdkManager.getInstance().getMainHandler().post(() -> notifySuccess(usersGroups));
    }

    @Override
    public void run() {

        // A null or empty group id fails with 1401 before any network call.
        if (groupId == null || TextUtils.isEmpty(groupId)) {
            ImLogger.error("获取群聊信息异常");
            postFail(1401, SdkManager.getInstance().getStringById(R.string.error_group_no_group_id));
            return;
        }


        try {
            GroupFindAllForbidApi groupGetMemberListApi = new GroupFindAllForbidApi();
            groupGetMemberListApi.setUserUid(SdkManager.getInstance().getConfig().getUserUid()).setGroupId(groupId);
            // The empty anonymous ResponseClass subclass keeps the full generic response type
            // available at runtime, so the engine can parse the list body.
            HttpData<ArrayList<GroupFindAllForbidApi.Response>> response = SDKHttpEngine.post(groupGetMemberListApi, new ResponseClass<HttpData<ArrayList<GroupFindAllForbidApi.Response>>>() {
            });

            if (response != null && response.isSucceed() && (response.getData() != null)) {

                ArrayList<GroupEntity.GroupMemberForbidDTO> models = new ArrayList<>();
                for (GroupFindAllForbidApi.Response api : response.getData()) {
                    GroupEntity.GroupMemberForbidDTO model = new GroupEntity.GroupMemberForbidDTO();
                    model.setForbidUserUid(api.getForbidUserUid());
                    model.setForbidUserNickName(api.getForbidUserNickName());
                    model.setForbidUserIcon(api.getForbidUserIcon());
                    model.setRoleName(api.getRoleName());
                    model.setRoleNameEn(api.getRoleNameEn());
                    model.setHeadWearUrl(api.getHeadWearUrl());
                    model.setRoleId(api.getRoleId());
                    // Local member data overrides the server's nickname and icon, so the list
                    // shows the same display name as the rest of the group UI.
                    GroupMember rmm = ChatMessageManager.getInstance().getGroupMember(groupId, model.getForbidUserUid());
                    if (rmm != null) {
                        model.setForbidUserNickName(rmm.getRealShowName());
                        model.setForbidUserIcon(rmm.getUserAvatar());
                    }

                    // 解析开始结束时间并计算是否永久禁言（超过30天即为永久）
                    long start;
                    long end;
                    // The format of both times is chosen from updateTime alone. If expireTime is
                    // numeric while updateTime is formatted, or the reverse, parsing throws and
                    // the task reports 1402.
                    if (api.getUpdateTime().contains(":")) {
                        start = TimeUtil.parseMillis(api.getUpdateTime());
                        end = TimeUtil.parseMillis(api.getExpireTime());
                    } else {
                        start = Long.parseLong(api.getUpdateTime());
                        end = Long.parseLong(api.getExpireTime());
                    }
                    model.setStartTimeMilli(start);
                    model.setEndTimeMilli(end);
                    // 30L keeps the product in long arithmetic: 30*24*60*60*1000 = 2,592,000,000
                    // exceeds Integer.MAX_VALUE. A 31-day span is therefore marked forever, and
                    // exactly 30 days is not.
                    model.setForbidForever(end - start > 30L * 24 * 60 * 60 * 1000);
                    models.add(model);
                }
                postSuccess(models);
                return;
            } else {
                // A non-null response that failed or has no data reports the server's code and
                // message. A null response falls through to the 1401 network error below.
                if (response != null) {
                    postFail(response.getCode(), response.getMsg());
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse errors from the time fields land here too, so one bad record fails the whole
            // list.
            postFail(1402, e.getLocalizedMessage());
            return;
        }
        postFail(1401, SdkManager.getInstance().getStringById(R.string.error_network));

    }
}
