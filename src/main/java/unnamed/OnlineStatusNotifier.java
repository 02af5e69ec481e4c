/*
 * Keeps a concurrent set of online user ids and a listener list. Push and sync updates go through
 * record, which reports whether the set changed. Push updates notify listeners every time, sync
 * updates only on a change, and updateStatus never notifies. Delivery runs inline on the main
 * thread or is posted to it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-wide record of which friends are online, fed by the status pushes and the contact sync,
 * and the fan-out of its changes to the screens that listen (always on the main thread).
 */
public final class OnlineStatusNotifier {

    private static volatile OnlineStatusNotifier instance;

    /**
     * A concurrent set, so the network and sync threads can update it while screens read isOnline.
     */
    private final Set<String> onlineUids = ConcurrentHashMap.newKeySet();
    /**
     * Iteration runs over a snapshot, so a listener may remove itself during dispatch without
     * breaking the loop.
     */
    private final CopyOnWriteArrayList<OnlineStatusListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnlineStatusNotifier() {
    }

    public static OnlineStatusNotifier getInstance() {
        if (instance == null) {
            synchronized (OnlineStatusNotifier.class) {
                if (instance == null) {
                    instance = new OnlineStatusNotifier();
                }
            }
        }
        return instance;
    }

    public void addListener(OnlineStatusListener listener) {
        // Duplicates are ignored, so a listener added twice still gets one call per change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnlineStatusListener listener) {
        listeners.remove(listener);
    }

    public boolean isOnline(String userUid) {
        return userUid != null && onlineUids.contains(userUid);
    }

    /**
     * Records the status without telling the listeners, for a status read together with data the
     * caller shows itself.
     */
    public void updateStatus(boolean isOnline, String userUid) {
        record(isOnline, userUid);
    }

    /**
     * A status push: records it and tells the listeners, even when the status was known already,
     * since a push may come with a new session.
     */
    public void notifyStatus(boolean isOnline, String userUid) {
        if (userUid == null) {
            return;
        }
        record(isOnline, userUid);
        // Dispatch does not depend on whether the set changed: an online push for an
        // already-online user still reaches every listener.
        dispatch(isOnline, userUid);
    }

    /**
     * A status found by the contact sync: the listeners hear of it only when it changed.
     */
    public void notifyOnlineStatus(boolean isOnline, String userUid) {
        if (userUid == null) {
            return;
        }
        if (record(isOnline, userUid)) {
            dispatch(isOnline, userUid);
        }
    }

    /** @return true when the recorded status changed */
    private boolean record(boolean isOnline, String userUid) {
        if (userUid == null) {
            return false;
        }
        // add returns false when the id is already online, and remove returns false when it was
        // not; only a real change gives true.
        return isOnline ? onlineUids.add(userUid) : onlineUids.remove(userUid);
    }

    private void dispatch(boolean isOnline, String userUid) {
        Runnable task = () -> {
            for (OnlineStatusListener listener : listeners) {
                // extra is always null here.
                listener.onOnlineStatusChanged(isOnline, userUid, null);
            }
        };
        // On the main thread, listeners run before this method returns; from other threads, they
        // run later in posted order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
