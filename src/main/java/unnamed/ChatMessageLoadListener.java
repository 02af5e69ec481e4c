package unnamed;

import com.lorbedor.imsdk.netty.model.MsgBean;

import java.util.List;

/**
 * Callbacks for loading chat history from local storage or from the server.
 */
public interface ChatMessageLoadListener {

    void onMessages(List<MsgBean> messageHistory, boolean isFromServer);

    void onEnd();

    void onRetry(List<MsgBean> localModels, int currentRetryCount);
}
