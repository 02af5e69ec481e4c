/*
 * Shows or hides the group QR code as an SdkRequestTask: it checks the id, sends the flag, writes
 * it into the stored group, then posts success through postOnMain. The onFailure override passes
 * errors to a non-null callback.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.GroupSaveShowQrCodeApi;

/**
 * Shows or hides the group's QR code for its members (GroupSaveShowQrCodeApi).
 * On success the stored group is updated too.
 */
public class GroupShowQrCodeTask extends SdkRequestTask {
    public String groupId;
    public boolean showQrCode;

    public ResultCallback callback;

    public GroupShowQrCodeTask(String groupId, boolean showQrCode, ResultCallback callback) {
        this.groupId = groupId;
        this.showQrCode = showQrCode;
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
        // If isMissing rejects the id, run returns without a request.
        if (isMissing(groupId)) {
            return;
        }
        // showQrCode is sent as 1 when true and 0 when false.
        HttpData<Object> reply = send(new GroupSaveShowQrCodeApi()
                        .setUserUid(userUid())
                        .setGroupId(groupId)
                        .setShowQrCode(showQrCode ? 1 : 0),
                new ResponseClass<HttpData<Object>>() {
                });
        // A null reply leaves the stored flag and the callback untouched.
        if (reply == null) {
            return;
        }
        // The local flag is saved before success is posted.
        updateGroup(groupId, group -> group.setIsShowQrCode(showQrCode));
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
