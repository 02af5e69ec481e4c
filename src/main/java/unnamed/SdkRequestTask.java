/*
 * Subclasses implement run() and onFailure. Their run() calls isMissing, then send, then
 * postOnMain with the success callback, and returns at once when a helper returns true or null.
 * Both helpers post the failure themselves, so a subclass only has to return on those results.
 * Callbacks delivered through these helpers run on SdkManager's main Handler, not on the worker.
 */
package unnamed;

import android.text.TextUtils;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.R;
import com.lorbedor.imsdk.db.greendao.GroupEntity;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.SDKHttpEngine;

import java.util.function.Consumer;

/**
 * What the SDK's one-request tasks share: they run on the TaskDispatcher pool, send one request
 * through SDKHttpEngine and report to their callback on the main thread. Failures use the codes
 * of the other SDK tasks: 1401 when there is nothing to send or no reply, 1402 when the request
 * threw, otherwise the server's own code and message.
 */
public abstract class SdkRequestTask implements Runnable {

    /** Hands a failure to the task's callback; runs on the main thread. */
    protected abstract void onFailure(int code, String msg);

    /**
     * Final, so the main-thread hop cannot be overridden. The failure is queued and has not run
     * when this method returns.
     */
    public final void postFailure(int code, String msg) {
        postOnMain(() -> onFailure(code, msg));
    }

    public static void postOnMain(Runnable action) {
        // Handler.post queues the action even when called on the main thread, so it runs after the
        // current message finishes.
        SdkManager.getInstance().getMainHandler().post(action);
    }

    public static String userUid() {
        return SdkManager.getInstance().getConfig().getUserUid();
    }

    /**
     * True (and the failure posted) when id is empty, so run() can stop at once.
     */
    public final boolean isMissing(String id) {
        if (TextUtils.isEmpty(id)) {
            // Code 1401 with the localised no-chat-id text; both null and "" count as empty.
            postFailure(1401, SdkManager.getInstance().getStringById(R.string.sdk_error_no_chat_id));
            return true;
        }
        return false;
    }

    /**
     * Posts api and returns the reply when the server accepted it. Otherwise the failure has been
     * posted and null comes back.
     */
    public final <T> HttpData<T> send(IRequestApi api, ResponseClass<HttpData<T>> type) {
        try {
            // Returns the parsed reply synchronously, so run() waits here for the server.
            HttpData<T> reply = SDKHttpEngine.post(api, type);
            if (reply == null) {
                postFailure(1401, SdkManager.getInstance().getStringById(R.string.sdk_error_no_reply));
                return null;
            }
            // A reply that arrives but is not marked as succeeded reports the server's own code
            // and message, not 1401 or 1402.
            if (!reply.isSucceed()) {
                postFailure(reply.getCode(), reply.getMsg());
                return null;
            }
            return reply;
        } catch (Exception e) {
            // Logs the api path with the exception, then reports 1402 with its localised message,
            // which can be null.
            ImLogger.error(api.getApi() + " failed: " + e);
            postFailure(1402, e.getLocalizedMessage());
            return null;
        }
    }

    /** 1 for a group chat, 0 for a private one: the dialogType the conversation APIs take. */
    public static int dialogTypeOf(boolean isGroup) {
        return isGroup ? 1 : 0;
    }

    /** Whether the stored conversation with peerUid is a group chat (dialog type 1). */
    public static boolean isGroupChat(String peerUid) {
        com.lorbedor.imsdk.db.greendao.ConversationEntity conversation =
                ConversationManager.getInstance().getConversation(peerUid);
        // A conversation that is not stored locally counts as private.
        return conversation != null && conversation.getDialogType() == 1;
    }

    /**
     * Applies change to the stored group and saves it; nothing happens when the group is not
     * stored.
     */
    public static void updateGroup(String groupId, Consumer<GroupEntity> change) {
        // change runs on the caller's thread; a null change throws only when the group exists.
        GroupEntity group = GroupDbManager.getInstance().queryGroup(groupId);
        if (group != null) {
            change.accept(group);
            GroupDbManager.getInstance().saveGroup(group);
        }
    }
}
