/*
 * A one-request task run off the main thread. run() first checks the friend id. It then posts one
 * request carrying the signed-in user, the friend id and the receiver list, and hands the reply
 * data to the callback on the main thread. Failures are reported by the SdkRequestTask helpers,
 * which post onFailure, so this class only forwards them to onFail.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.api.RecommendFriendApi;
import java.util.ArrayList;

/**
 * Sends a contact's card to the chosen chats (RecommendFriendApi) and reports the messages the
 * server sent for it.
 */
public class RecommendFriendTask extends SdkRequestTask {
    public String friendUserId;
    public ArrayList<RecommendFriendApi.Request> receivers;
    public RecommendCallback callback;

    public RecommendFriendTask(String friendUserId, ArrayList<RecommendFriendApi.Request> receivers, RecommendCallback callback) {
        this.friendUserId = friendUserId;
        this.receivers = receivers;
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
        // An empty or null friend id posts code 1401 and sends nothing.
        if (isMissing(friendUserId)) {
            return;
        }
        HttpData<RecommendFriendApi.Response> reply = send(new RecommendFriendApi()
                        .setUserUid(userUid())
                        .setFriendUserId(friendUserId)
                        .setReceiveUsers(receivers),
                new ResponseClass<HttpData<RecommendFriendApi.Response>>() {
                });
        // Null means send has already posted the failure (1401, 1402 or the server's code), so
        // run() only has to stop.
        if (reply == null) {
            return;
        }
        postOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(reply.getData());
            }
        });
    }
}
