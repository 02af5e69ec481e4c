/*
 * Two-outcome callback that ForwardPreCheckTask calls on the main thread; onFail carries the
 * failure code and message.
 */
package unnamed;

import com.lorbedor.imsdk.http.api.MessageForwardPreCheckApi;

import java.util.List;

/**
 * The targets a forward cannot reach, each with the reason; an empty list means every target may
 * receive it.
 */
public interface ForwardPreCheckCallback {

    void onSuccess(List<MessageForwardPreCheckApi.Response> blocked);

    void onFail(int code, String msg);
}
