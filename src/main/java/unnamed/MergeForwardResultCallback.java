/*
 * Reports whether forwarding succeeded, with the server's reply, or null when none came.
 */
package unnamed;

import com.lorbedor.imsdk.http.HttpData;

/** Result of forwarding messages to other chats; data is the server's answer (null when none came). */
public interface MergeForwardResultCallback {

    void onResult(boolean success, HttpData data);
}
