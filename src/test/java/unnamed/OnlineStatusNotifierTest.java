/*
 * Checks OnlineStatusNotifier's per-user online record and which of its three calls reach
 * listeners: notifyOnlineStatus only on a change, updateStatus never, notifyStatus always. The
 * notifier is a singleton, so the listener is removed in finally.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The online record answers isOnline, and listeners hear a sync result only when it changes the
 * record, a push always, a silent update never.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineStatusNotifierTest {

    @Test
    public void tellsListenersOfChanges() {
        OnlineStatusNotifier notifier = OnlineStatusNotifier.getInstance();
        List<String> heard = new ArrayList<>();
        OnlineStatusListener listener = (isOnline, uid, extra) -> heard.add(uid + "=" + isOnline);
        notifier.addListener(listener);
        try {
            notifier.notifyOnlineStatus(true, "u1");
            // Repeats a value the record already holds, so listeners hear nothing and "heard"
            // still has one entry.
            notifier.notifyOnlineStatus(true, "u1");
            assertTrue(notifier.isOnline("u1"));

            // Changes the record to offline without telling listeners.
            notifier.updateStatus(false, "u1");
            assertFalse(notifier.isOnline("u1"));

            // Already false in the record, yet heard, because this call notifies every time.
            notifier.notifyStatus(false, "u1");
            assertEquals(List.of("u1=true", "u1=false"), heard);
        } finally {
            notifier.removeListener(listener);
        }
    }
}
