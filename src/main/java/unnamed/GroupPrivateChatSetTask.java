/*
 * Sets the group's ban on private chat among members as a plain Runnable, not an SdkRequestTask,
 * so it does its own checks, HTTP call and main-thread posting. run checks the id, posts the
 * status through SDKHttpEngine and saves the new value through GroupDbManager. Exactly one
 * postSuccess or postFailure happens on every path.
 */
package unnamed;

import android.text.TextUtils;

import com.lorbedor.imsdk.R;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.SDKHttpEngine;
import com.lorbedor.imsdk.http.api.GroupPrivateChatSetApi;
import com.hjq.http.model.ResponseClass;

/**
 * Sends the group's private-chat setting as status 1 or 0 and reports once through callback,
 * always posted to the main handler.
 */
public class GroupPrivateChatSetTask implements Runnable {
    public String groupId;
    public boolean enabled;

    /**
     * Called on the main handler for every outcome.
     */
    public ResultCallback callback;

    public GroupPrivateChatSetTask(String groupId, boolean enabled, ResultCallback callback) {
        this.groupId = groupId;
        this.enabled = enabled;
        this.callback = callback;
    }

    private void onFailure(int code, String msg) {
        callback.onFail(code, msg);
    }

    private void onSuccess() {
        callback.onSuccess();
    }

    /**
     * Both outcomes are posted to the main handler, so the callback runs on the handler's thread
     * and not on the thread that ran run().
     */
    public final void postFailure(int code, String msg) {
        SdkManager.getInstance().getMainHandler().post(() -> onFailure(code, msg));
    }

    public final void postSuccess() {
        SdkManager.getInstance().getMainHandler().post(this::onSuccess);
    }


    /**
     * Code 1401 covers a missing group id and a null response; 1402 carries the message of any
     * thrown exception. Success needs both isSucceed and data true, and the local group record is
     * updated before the callback.
     */
    @Override
    public void run() {

        // An empty or null id is rejected before any network call. The failure is still posted, so
        // the callback always runs on the main handler.
        if (groupId == null || TextUtils.isEmpty(groupId)) {
            ImLogger.error("获取群聊信息异常");
            postFailure(1401, SdkManager.getInstance().getStringById(R.string.error_group_no_group_id));
            return;
        }

        try {
            // The request carries 1 when enabled is true and 0 when it is false.
            HttpData<Boolean> headData = SDKHttpEngine.post(new GroupPrivateChatSetApi()
                            .setUserUid(SdkManager.getInstance().getConfig().getUserUid())
                            .setGroupId(groupId)
                            .setStatus(enabled ? 1 : 0),
                    new ResponseClass<HttpData<Boolean>>() {
                    });
            // All three checks must pass. A reply with isSucceed true but data false falls through
            // to the next branch and reports the server's code. A null data value would throw
            // NullPointerException while unboxing, and the catch reports that as 1402.
            if (headData != null && headData.isSucceed() && (headData.getData())) {
                ImLogger.info("群聊全员禁止私聊状态更改成功");
                GroupDbManager.getInstance().updatePrivateChatStatus(groupId, enabled);
                postSuccess();
                return;
            }
            // A non-null response that failed or returned false passes the server's own code and
            // message through.
            if (headData != null) {
                postFailure(headData.getCode(), headData.getMsg());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            postFailure(1402, e.getLocalizedMessage());
            return;
        }
        // Reached only when post returned null without throwing, because every other path has
        // already returned.
        postFailure(1401, SdkManager.getInstance().getStringById(R.string.error_network));
    }

}
