/*
 * Two-outcome callback for GroupForbidStatusTask; onSuccess receives the reply's data object
 * unchanged.
 */
package unnamed;

import com.lorbedor.imsdk.http.api.GroupGetGroupForbidStatusApi;

/** The group's mute-all state as the server reports it (who set it, and until when). */
public interface GroupForbidStatusCallback {

    void onSuccess(GroupGetGroupForbidStatusApi.Response status);

    void onFail(int code, String msg);
}
