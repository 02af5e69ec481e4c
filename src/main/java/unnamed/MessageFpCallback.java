/*
 * Gets MessageFpTask's lookup result on the main thread.
 */
package unnamed;

import com.lorbedor.imsdk.netty.model.MsgBean;

/** The stored message with the asked-for fp, or null when the chat has none. */
public interface MessageFpCallback {

    void onResult(MsgBean message);
}
