/*
 * run reads the store on the calling thread, then posts the found message, or null, to the SDK's
 * main handler.
 */
package unnamed;

import com.lorbedor.imsdk.netty.model.MsgBean;

/**
 * Looks up the stored message with the given fp in a chat and hands it (or null) to the callback
 * on the main thread.
 */
public class MessageFpTask implements Runnable {
    public String chatId;
    public String fp;
    public MessageFpCallback callback;

    public MessageFpTask(String chatId, String fp, MessageFpCallback callback) {
        this.chatId = chatId;
        this.fp = fp;
        this.callback = callback;
    }

    @Override
    public void run() {
        MsgBean found = null;
        try {
            // A null chat id or fp skips the lookup and reports null.
            if (chatId != null && fp != null) {
                found = ChatMessageManager.getInstance().getMessageByFp(chatId, fp);
            }
        } catch (Exception e) {
            ImLogger.error("message " + fp + " not loaded: " + e);
        }
        // An effectively final copy lets the posted lambda capture the result.
        MsgBean message = found;
        SdkManager.getInstance().getMainHandler().post(() -> {
            if (callback != null) {
                callback.onResult(message);
            }
        });
    }
}
