/*
 * ChatSettingTask calls onSuccess through postOnMain; onFail carries the request's failure code
 * and message.
 */
package unnamed;

import com.lorbedor.imsdk.http.api.GroupGetInfoApi;

/** The group's settings and members as the server returns them. */
public interface ChatSettingCallback {

    void onSuccess(GroupGetInfoApi.Response groupInfo);

    void onFail(int code, String msg);
}
