/*
 * Broadcasts message changes to two kinds of subscribers held in one process-wide instance:
 * send-status listeners, told about every message, and observers of one chat, keyed by target id.
 * post moves to the UI thread and calls the listeners first, then the observers of the message's
 * chat. Both lists are copy-on-write, so registering during a post does not disturb the running
 * loop.
 */
package unnamed;

import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.blankj.utilcode.util.ThreadUtils;
import com.lorbedor.imsdk.netty.model.MsgBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process bus for message changes. post(msg) tells every send-status listener the message's
 * current send status and every observer of the message's chat the updated message, both on the
 * main thread.
 */
public final class MessageEventBus {

    private static final MessageEventBus INSTANCE = new MessageEventBus();

    /**
     * Duplicates are refused on add, so each listener is told once per post.
     */
    private final List<TranslateController> sendStatusListeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<Consumer<MsgBean>>> msgObservers = new ConcurrentHashMap<>();

    private MessageEventBus() {
    }

    public static MessageEventBus getInstance() {
        return INSTANCE;
    }

    public void addSendStatusListener(TranslateController listener) {
        if (listener != null && !sendStatusListeners.contains(listener)) {
            sendStatusListeners.add(listener);
        }
    }

    public void removeSendStatusListener(TranslateController listener) {
        sendStatusListeners.remove(listener);
    }

    /**
     * Observes updates of the messages of one chat (target id). The observer stays registered
     * for the life of the process; a second registration of the same observer is ignored.
     */
    public void observeMsgUpdate(String chatId, Consumer<MsgBean> observer) {
        if (TextUtils.isEmpty(chatId) || observer == null) {
            return;
        }
        // A chat's list is created with its first observer, and later observers join that list.
        List<Consumer<MsgBean>> list = msgObservers.get(chatId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            msgObservers.put(chatId, list);
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void post(MsgBean msgBean) {
        if (msgBean == null) {
            return;
        }
        // Delivery always runs on the UI thread, whatever thread post was called from.
        ThreadUtils.runOnUiThread(() -> {
            for (TranslateController listener : sendStatusListeners) {
                listener.onSendStatusChanged(msgBean, msgBean.getSendStatus());
            }
            String chatId = msgBean.getTargetId();
            // A message with no target id, or with no observers for its chat, reaches only the
            // send-status listeners.
            List<Consumer<MsgBean>> list = chatId == null ? null : msgObservers.get(chatId);
            if (list != null) {
                for (Consumer<MsgBean> observer : list) {
                    observer.accept(msgBean);
                }
            }
        });
    }
}
