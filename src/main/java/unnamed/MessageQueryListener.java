/*
 * Gets an empty list when nothing matched or the query failed.
 */
package unnamed;

import com.lorbedor.imsdk.netty.model.MsgBean;

import java.util.List;

/** Receives the messages a MessageQueryTask found, newest first, on the main thread. */
public interface MessageQueryListener {

    void onResult(List<MsgBean> messages);
}
