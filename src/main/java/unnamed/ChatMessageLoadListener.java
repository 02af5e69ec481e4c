package unnamed;

import com.lorbedor.imsdk.netty.model.MsgBean;

import java.util.List;

/**
 * Callbacks for loading chat history from local storage or from the server.
 * The SDK reports through onMessages/onEnd/onRetry; the chat screen takes the same reports as
 * onHistoryLoaded/onMsgsRefreshed, and onLoading when SdkManager.loadMsgs starts a load.
 */
public interface ChatMessageLoadListener {

    /** A page of stored messages; isFromServer is the load-latest flag of the load (first page). */
    default void onMessages(List<MsgBean> messageHistory, boolean isFromServer) {
        onHistoryLoaded(messageHistory, isFromServer);
    }

    default void onEnd() {
    }

    /** The stored messages after the server history was fetched, with the next server page index. */
    default void onRetry(List<MsgBean> localModels, int currentRetryCount) {
        onMsgsRefreshed(localModels, currentRetryCount);
    }

    default void onHistoryLoaded(List<MsgBean> msgBeanList, boolean isFirstLoad) {
    }

    default void onLoading() {
    }

    default void onMsgsRefreshed(List<MsgBean> msgBeanList, int unreadCount) {
    }
}
