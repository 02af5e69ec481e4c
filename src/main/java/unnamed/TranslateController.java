/*
 * A single callback that takes the message and its new send status code.
 */
package unnamed;

import com.lorbedor.imsdk.netty.model.MsgBean;

/**
 * Told when a message's send status changes (1 sending, 2 sent, -1 failed, ...), so an open chat
 * can redraw the row and its translation state.
 */
public interface TranslateController {

    void onSendStatusChanged(MsgBean msgBean, int sendStatus);
}
