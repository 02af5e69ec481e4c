/*
 * Callback of RecommendFriendTask: onSuccess gets the reply data on the main thread, and onFail
 * gets the failure code and message.
 */
package unnamed;

import com.lorbedor.imsdk.http.api.RecommendFriendApi;

/** The card messages the server sent when a contact was recommended to the chosen chats. */
public interface RecommendCallback {

    void onSuccess(RecommendFriendApi.Response response);

    void onFail(int code, String msg);
}
