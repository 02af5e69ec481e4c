/*
 * Handles one server message type by passing its translation-config payload to the listener on
 * SdkManager. The listener is read fresh for every message.
 */
package unnamed;

import com.lorbedor.imsdk.proto.message.IMServerMessage;

/**
 * The user's translation settings changed on another device: the main screen's listener (set on
 * SdkManager) stores them and tells the open chat.
 */
public class TranslateConfigUploadHandler implements ServerMessageHandler {

    @Override
    public void onMessage(IMServerMessage message, boolean isOnline) {
        TranslateConfigUploadListener listener = SdkManager.getInstance().getTranslateConfigUploadListener();
        // With no listener or no payload the message is ignored; isOnline plays no part in the
        // decision.
        if (listener == null || !message.hasUserTranslateConfigUploadMessage()) {
            return;
        }
        listener.onTranslateConfigUpload(message.getUserTranslateConfigUploadMessage());
    }
}
