/*
 * Handles a server ban notice by reading the banned type from its system-banned message.
 */
package unnamed;

import com.lorbedor.imsdk.proto.message.IMServerMessage;

public class BannedMessageHandler implements ServerMessageHandler {
    @Override
    public void onMessage(IMServerMessage message, boolean needDeal) {
        message.getSystemBannedMessage().getBannedType();
    }
}
